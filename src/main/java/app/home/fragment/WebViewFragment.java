/*
 * Builds one store's page as a fragment whose arguments carry its address and title, then loads
 * that address into a WebView created in onCreateView. The navigation methods all act on the
 * webView field, which is set only once onCreateView has run. Until then getCurrentUrl answers
 * null and canGoBack and canGoForward answer false.
 */
package app.home.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.allinoneshopping.shopyard.R;

import java.util.List;

/**
 * One store's page in TabActivity. Links open inside this WebView.
 */
public class WebViewFragment extends Fragment {

    private WebView webView;

    /**
     * Reads the same position from both lists, so urls and titles must line up index for index. A
     * position outside either list makes List.get throw. Keeping both values in the arguments
     * Bundle lets a recreated fragment find them again.
     */
    public static WebViewFragment newInstance(int position, List<String> urls, List<String> titles) {
        Bundle args = new Bundle();
        args.putString("url", urls.get(position));
        args.putString("title", titles.get(position));
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = (WebView) inflater.inflate(R.layout.fragment_webview, container, false);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // requireArguments throws if the fragment was built without newInstance's arguments.
        webView.loadUrl(requireArguments().getString("url"));
        return webView;
    }

    /** The store's name, which TabActivity hands to the affiliate rules. */
    public String getTitle() {
        return requireArguments().getString("title");
    }

    public String getCurrentUrl() {
        return webView != null ? webView.getUrl() : null;
    }

    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    public boolean canGoForward() {
        return webView != null && webView.canGoForward();
    }

    public void goForward() {
        webView.goForward();
    }

    public void reload() {
        if (webView != null) {
            webView.reload();
        }
    }
}
