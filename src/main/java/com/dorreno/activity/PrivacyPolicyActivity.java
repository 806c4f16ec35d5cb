/*
 * Shows the privacy policy page named by R.string.privacy_policy in a WebView with JavaScript, DOM
 * storage and zoom gestures enabled. A toolbar with an up button sits above it, and a progress bar
 * tracks loading. Back first steps through the WebView's own history and closes the screen only
 * when no history remains.
 */
package com.dorreno.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.allinoneshopping.shopyard.R;

public class PrivacyPolicyActivity extends AppCompatActivity {
    protected Toolbar toolbar;
    protected WebView webView;
    protected ProgressBar progressBar;
    private void setupToolbar(){
        toolbar.setTitle("Privacy Policy");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
    }
    private void bindViews(){
        toolbar = findViewById(R.id.toolbar);
        progressBar = findViewById(R.id.progress);
        webView = findViewById(R.id.webview);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
    @SuppressLint("SetJavaScriptEnabled")
    public void setupWebView(){
        //Enable Javascript in WebView
        WebSettings webSettings = webView.getSettings();
        webView.getSettings().setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);

        //Enable Zoom
        webView.getSettings().setBuiltInZoomControls(true);
        // Pinch zoom stays available, but the on-screen zoom buttons are hidden.
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Together with overview mode, the page is laid out for its declared viewport and first
        // shown zoomed out to fit the screen width.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        //Load website inside our webview
        webView.loadUrl(getResources().getString(R.string.privacy_policy));

        //Set WebView Client
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // A page opened from the policy that fails brings the policy back. The policy's own
                // failure, or a failed image or script, reloads nothing, so errors cannot repeat.
                String policyUrl = getResources().getString(R.string.privacy_policy);
                if (request.isForMainFrame() && !policyUrl.equals(request.getUrl().toString()))
                    view.loadUrl(policyUrl);
            }
        });

        //Set WebChrome Client
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is shown on every progress update and hidden at 100, so each new page
                // load brings it back.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
                if (newProgress == 100)
                    progressBar.setVisibility(View.GONE);

            }
        });
    }
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_privacy_policy);
        bindViews();
        setupToolbar();
        // bindViews must come first, because both setup calls use the bound toolbar and WebView.
        setupWebView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down event is consumed here. Other keys and events go to the default
        // handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                    return true;

            }

        }
        return super.onKeyDown(keyCode, event);
    }

}
