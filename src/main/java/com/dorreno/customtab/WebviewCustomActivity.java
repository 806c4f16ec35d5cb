/*
 * Shows one page, passed in the "extra.url" intent extra, inside an in-app WebView with JavaScript
 * on and file and content access off. The URL becomes the activity title, but it is loaded only
 * when isWebUrl finds an http or https scheme. The action bar's up arrow closes the activity
 * through onOptionsItemSelected.
 */
package com.dorreno.customtab;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.allinoneshopping.shopyard.R;
import com.dorreno.utility.CrashLogger;

public class WebviewCustomActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_webview);

        String url = getIntent().getStringExtra("extra.url");
        WebView webView = findViewById(R.id.webview);
        try {
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to another app.
            webView.setWebViewClient(new WebViewClient());
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setAllowFileAccess(false);
            settings.setAllowContentAccess(false);

            // The title takes the raw extra before any check, so a URL that is never loaded still
            // appears here.
            setTitle(url);

            try {
                // Adjust the support action bar if present
                if (getSupportActionBar()!= null)
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            } catch (Exception ex) {
                CrashLogger.logException("WebviewCustomActivity",
                        "getSupportActionBar", ex);
            }

            if (isWebUrl(url)) {
                webView.loadUrl(url);
            }
        } catch (Exception ex) {
        }
    }

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url.trim()).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // android.R.id.home is the id of the up arrow enabled in onCreate.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
