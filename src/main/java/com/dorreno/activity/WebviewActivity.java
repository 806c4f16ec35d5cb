/*
 * Shows a shopping site inside an in-app WebView, taking the page URL, shop name, logo and brand
 * colour from the launching Intent. onCreate tints the screen and sends every load through
 * loadPage, which checks the network, rewrites the URL with affiliate data for the two shop names
 * it recognises, and passes it to setupWebView; with no network it shows the retry screen instead.
 * setupWebView installs new WebViewClient and WebChromeClient objects on every call: the client
 * rewrites in-page http links the same way and sends other schemes to outside apps, while the
 * chrome client hides the brand splash once the page has mostly loaded. The toolbar buttons, the
 * back key and pull-to-refresh all act on the same WebView, and shopName must be set before
 * loadPage runs for any rewriting to happen.
 */
package com.dorreno.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.allinoneshopping.shopyard.R;
import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dorreno.utility.AdvancedWebView;
import com.dorreno.utility.AppPrefs;
import com.dorreno.utility.AppUtils;
import com.dorreno.utility.CrashLogger;
import com.dorreno.utility.NetworkUtils;

/**
 * Serves as the click listener for every toolbar button and for Try Again; initViews registers
 * them and onClick tells them apart by view id.
 */
public class WebviewActivity extends AppCompatActivity implements View.OnClickListener {

    protected ProgressBar progressBar;
    protected ImageView homeButton;
    protected ImageView backButton;
    protected ImageView forwardButton;
    protected ImageView shareButton;
    protected ImageView refreshButton;
    protected RelativeLayout bottomLayout;
    protected Button tryAgainButton;
    protected ImageView brandImage;
    protected RelativeLayout topLayout;
    protected SwipeRefreshLayout swipeRefresh;
    protected RelativeLayout webLayout;
    AdvancedWebView webView;
    FrameLayout noNetworkLayout;
    Context context;
    /**
     * Comes from the "name" extra and may be null. loadPage, shouldOverrideUrlLoading,
     * onProgressChanged and the floating button all branch on it.
     */
    String shopName;
    FloatingActionButton fab;
    /**
     * When true, onDestroy starts MainActivity on a cleared task, so closing this screen opens the
     * main screen.
     */
    private boolean fromDeepLink = false;
    /**
     * Stays 0 until shouldOverrideUrlLoading first appends the affiliate tag, then becomes 1.
     * Nothing sets it back, so later links in the same activity load without the tag.
     */
    int tagAppended = 0;
    /** The page last asked for, which Try Again reloads when the WebView never loaded one. */
    String requestedUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initViews, because every findViewById there depends
        // on it.
        super.setContentView(R.layout.activity_webview);

        // This must run before the Intent handling below, which uses fab, brandImage, topLayout
        // and context.
        initViews();

        // Any exception while reading extras or setting up views is logged and swallowed, so the
        // listeners attached after this block are still set.
        try {
            Intent intent = getIntent();
            if (intent != null) {
                String url = intent.getStringExtra("Url");
                shopName = intent.getStringExtra("name");
                String logo = intent.getStringExtra("logo");
                // The logo extra is joined to a fixed base path, and the bundled logo shows while
                // the image loads.
                Glide.with(this).load("https://catalog.example/icon/" + logo)
                        .placeholder(R.drawable.logo).into(brandImage);

                if (intent.getStringExtra("color") != null) {
                    String color = intent.getStringExtra("color");
                    // A colour that doesn't parse keeps the layout's own colours; the page still loads.
                    try {
                        if (!TextUtils.isEmpty(color)) {
                            topLayout.setBackgroundColor(Color.parseColor(color));
                            AppUtils.setStatusBarColor(this, color);
                            bottomLayout.setBackgroundColor(Color.parseColor(color));
                            // Only a non-empty colour tints the floating button and the top bar.
                            // An empty one sets a fixed default on the status bar and bottom bar
                            // and leaves the top bar alone.
                            fab.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(color)));
                        } else {
                            AppUtils.setStatusBarColor(this, "#565B6E");
                            bottomLayout.setBackgroundColor(Color.parseColor("#565B6E"));
                        }
                    } catch (IllegalArgumentException e) {
                        CrashLogger.logException("Webview", "color", e);
                    }
                } else {
                    CrashLogger.logEmpty("Webview", "color", "no color");
                }

                // This runs even when the "Url" extra is missing. Each later load below reinstalls
                // the clients and loads again, so the last extra present decides the page shown
                // and the value kept in requestedUrl.
                loadPage(url);
            }

            // This is a second launch form, with a lowercase "url" extra, and it loads only when a
            // "title" extra is present too.
            if (intent != null) {
                String title = intent.getStringExtra("title");
                String url = intent.getStringExtra("url");
                if (title != null && url != null) {
                    loadPage(url);
                }
            }

            /**
             * if First Intent come from DeepLink it return true otherwise false.
             */
            if (intent != null && intent.hasExtra("isFromDeepLink")) {
                fromDeepLink = intent.getBooleanExtra("isFromDeepLink", false);
                // "new_url" is checked last, so when it is present it overrides both earlier
                // loads.
                String newUrl = intent.getStringExtra("new_url");
                if (newUrl != null) {
                    loadPage(newUrl);
                }
            }

            // The floating button appears only when the shop name matches and that shop's own app
            // package is installed. If shopName is empty, the button keeps whatever visibility the
            // layout gives it.
            if (!TextUtils.isEmpty(shopName)) {
                if (shopName.equals("Flipkart") && AppUtils.isPackageInstalled(context, "com.flipkart.android")) {
                    fab.setVisibility(View.VISIBLE);
                    // The getDrawable overload that takes a theme exists only from API 21, so
                    // older devices use the single-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        fab.setImageDrawable(getResources().getDrawable(R.drawable.ic_flipkart_icon, getApplicationContext().getTheme()));
                    } else {
                        fab.setImageDrawable(getResources().getDrawable(R.drawable.ic_flipkart_icon));
                    }
                } else if (shopName.equals("Amazon") && AppUtils.isPackageInstalled(context, "in.amazon.mShop.android.shopping")) {
                    fab.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        fab.setImageDrawable(getResources().getDrawable(R.drawable.ic_amazon_icon, getApplicationContext().getTheme()));
                    } else {
                        fab.setImageDrawable(getResources().getDrawable(R.drawable.ic_amazon_icon));
                    }
                } else {
                    fab.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
            CrashLogger.logException("Webview", "get Intent", ex);
        }

        // The live page URL is read at click time. For the second shop, its bare home page is
        // replaced with a page carrying the stored affiliate id, and openApp then adds the usual
        // parameters.
        fab.setOnClickListener(view -> {
            String url = webView.getUrl();
            if (shopName.equals("Amazon")) {
                if (url.equals("https://www.amazon.in/")) {
                    url = "https://www.amazon.in/gp/aw/gb/?tag=" + AppPrefs.getAmazonAffiliateId(context);
                }
            }
            openApp(url);
        });

        // Pull-to-refresh switches the cache off so the reload fetches from the network. Nothing
        // switches it back, so later loads also skip the cache. With no network the spinner is
        // stopped here, because no page load will finish to stop it.
        swipeRefresh.setOnRefreshListener(() -> {
            if (NetworkUtils.isNetworkAvailable(WebviewActivity.this)) {
                webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                webView.reload();
            } else {
                Toast.makeText(getBaseContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    private void initViews() {
        // The context field is used by the AppUtils and AppPrefs calls throughout the class and
        // needs no other setup.
        context = WebviewActivity.this;
        fab = findViewById(R.id.fab_button);
        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progress);
        homeButton = findViewById(R.id.iv_home);
        homeButton.setOnClickListener(this);
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        forwardButton = findViewById(R.id.iv_forward);
        forwardButton.setOnClickListener(this);
        shareButton = findViewById(R.id.iv_share);
        shareButton.setOnClickListener(this);
        refreshButton = findViewById(R.id.iv_refresh);
        refreshButton.setOnClickListener(this);
        bottomLayout = findViewById(R.id.bottom);
        noNetworkLayout = findViewById(R.id.no_network_layout);
        tryAgainButton = findViewById(R.id.btn_try_again);
        tryAgainButton.setOnClickListener(this);
        brandImage = findViewById(R.id.iv);
        topLayout = findViewById(R.id.ll1);
        swipeRefresh = findViewById(R.id.swipe);
        webLayout = findViewById(R.id.rel_web);
    }

    private void openMainActivity() {
        Intent intent = new Intent(WebviewActivity.this, MainActivity.class);
        // These flags clear the existing task, so MainActivity starts as its only activity, and
        // this screen then finishes.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * This and showWebView toggle the same two views, so exactly one of them is visible after
     * either call.
     */
    public void showNoNetwork() {
        noNetworkLayout.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        Toast.makeText(this, "Please check your internet connection & Try again.", Toast.LENGTH_SHORT).show();

    }

    public void showWebView() {
        noNetworkLayout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }

    public void loadPage(String url) {
        // The URL is recorded as it was passed in, before any rewriting, so Try Again can start
        // from it when the WebView has no URL of its own.
        requestedUrl = url;
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (!TextUtils.isEmpty(shopName)) {
                if (shopName.toLowerCase().equalsIgnoreCase("flipkart")) {
                    url = AppUtils.appendAffiliateParams(context, url, shopName, false);
                } else if (shopName.toLowerCase().equalsIgnoreCase("amazon")) {
                    // For the second shop, the stored link from AppPrefs replaces whatever URL was
                    // passed in.
                    url = AppPrefs.getAmazonLink(context);
                }
            }
            CrashLogger.logEmpty("WebviewActivity", "getWebView", url);
            setupWebView(url);
            showWebView();
        } else {
            showNoNetwork();
        }
    }

    /**
     * Each call creates new client objects that replace the previous ones, applies the settings
     * and starts the load. The refresh spinner starts here and stops in onPageFinished.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void setupWebView(final String pageUrl) {

        swipeRefresh.setRefreshing(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Both spinners stop here. That ends a refresh started by setupWebView or by
                // pull-to-refresh.
                progressBar.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                // Only a page that fails to load shows the retry screen, whose Try Again loads it
                // again. A failed image or script changes nothing.
                if (request.isForMainFrame())
                    showNoNetwork();
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);

                // The page the server sent for the error stays on screen.
                if (progressBar.isShown()) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                if (progressBar.isShown()) {
                    progressBar.setVisibility(View.GONE);
                }
                // Pages with invalid certificates are not loaded
                handler.cancel();
            }


            // Every path returns true, so the WebView never loads a link on its own. http(s) links
            // are loaded again through view.loadUrl after rewriting, which lets this method see
            // the rewritten URL's own redirects too.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (NetworkUtils.isNetworkAvailable(WebviewActivity.this)) {
                    // startsWith("http") already matches https links, so the second test never
                    // changes the result.
                    if (url.startsWith("http") || url.startsWith("https")) {
                        if (!TextUtils.isEmpty(shopName)) {
                            if (shopName.toLowerCase().equalsIgnoreCase("flipkart")) {
                                url = AppUtils.appendAffiliateParams(context, url, shopName, false);
                            } else if (shopName.toLowerCase().equalsIgnoreCase("amazon")) {
                                // The tag is added only when an affiliate id is stored, never to
                                // the bare home URL, and only once. For example, ".../dp/X"
                                // becomes ".../dp/X?tag=id" and ".../s?k=a" becomes
                                // ".../s?k=a&tag=id", depending on whether Uri finds a query.
                                if (!url.equals("https://www.amazon.in/") && !TextUtils.isEmpty(AppPrefs.getAmazonAffiliateId(context))) {
                                    if (tagAppended == 0) {
                                        url = url + (Uri.parse(url).getQuery() == null ? "?" : "&") + "tag=" + AppPrefs.getAmazonAffiliateId(context);
                                        tagAppended = 1;
                                    }
                                }
                            }
                        }
                        CrashLogger.logEmpty("WebviewActivity", "shouldOverrideUrlLoading", url);
                        view.loadUrl(url);

                        return true;
                    }
                    try {
                        if (url.startsWith("app://")) {
                            setupWebView(pageUrl);
                            return true;
                        }
                        if (url.startsWith("intent")) {
                            // The intent: URI is parsed and rebuilt with only its action, data and
                            // package, so any extras or component it names are not passed on.
                            Intent i = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            Intent implicitIntent = new Intent(i.getAction());
                            implicitIntent.setData(i.getData());
                            implicitIntent.setPackage(i.getPackage());
                            startActivity(implicitIntent);
                            return true;
                        }
                        // Market links are opened once, below, with their web fallback.
                        if (!url.contains("market://")) {
                            // Other schemes go to whatever app handles them. If none does, the
                            // ActivityNotFoundException is caught below and printed, and the
                            // WebView stays on its page.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                            startActivity(intent);
                        }
                        // This scheme returns straight after being handed to an app. Other
                        // non-market schemes fall through to the final return true.
                        if (url.startsWith("starquik://open")) {
                            return true;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (url.contains("market://")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        } catch (ActivityNotFoundException anfe) {
                            final Uri myUrl = Uri.parse(url);
                            final String appName = myUrl.getHost();
                            final String appQuery = myUrl.getQuery();
                            view.loadUrl("http://play.google.com/store/apps/" + appName + "?" + appQuery);
                        }

                    }
                } else {
                    // A link tapped while offline shows the retry screen instead of loading.
                    showNoNetwork();
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                try {
                    final AlertDialog.Builder builder =
                            new AlertDialog.Builder(WebviewActivity.this);
                    builder.setTitle("Locations");
                    builder.setMessage("Would like to use your Current Location ")
                            .setCancelable(true).setPositiveButton("Allow",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog, int id) {
                                    callback.invoke(origin, true, false);
                                }
                            }).setNegativeButton("Don't Allow", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            callback.invoke(origin, false, false);
                        }
                    });
                    final AlertDialog alert = builder.create();
                    alert.show();
                } catch (Exception e) {

                }
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);

                if ((!TextUtils.isEmpty(shopName) && shopName.toLowerCase().equalsIgnoreCase("flipkart")) || (view.getUrl() != null && view.getUrl().contains("www.flipkart.com"))) {
                    topLayout.setVisibility(View.GONE);
                    webLayout.setVisibility(View.VISIBLE);

                    progressBar.setProgress(progress);
                    if (progress == 100) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                } else {
                    // For other shops, the splash fades out once progress passes 80. The
                    // visibility check makes this happen only once per splash, because the top bar
                    // is then gone.
                    if (topLayout.getVisibility() == View.VISIBLE && progress > 80) {
                        Animation animFadeOut = AnimationUtils.loadAnimation(getApplicationContext(),
                                R.anim.fade_out);
                        topLayout.setVisibility(View.GONE);
                        topLayout.setAnimation(animFadeOut);
                        Animation animFadeIn = AnimationUtils.loadAnimation(getApplicationContext(),
                                R.anim.fade_in);
                        webLayout.setVisibility(View.VISIBLE);
                        swipeRefresh.setAnimation(animFadeIn);
                    }
                }

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        // These settings take effect on the loadUrl call below, because they are set before it
        // within each setupWebView call.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true); // built-in zoom
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.loadUrl(pageUrl);
        webView.addHeader("X-Requested-With", "");

    }

    public void openApp(String url) {
        // The same affiliate rewrite is computed twice, once for the log and once for the Uri.
        // ACTION_VIEW then lets the system pick the shop's app or a browser.
        CrashLogger.logEmpty(WebviewActivity.class.getName(), "openApp", AppUtils.appendAffiliateParams(context, url, shopName, false));
        Uri uri = Uri.parse(AppUtils.appendAffiliateParams(context, url, shopName, false));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    public void shareLink(String url) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        // The shared text is the app name, the store link string from resources, a blank line and
        // then the page URL.
        sendIntent.putExtra(Intent.EXTRA_TEXT, AppUtils.getAppName(WebviewActivity.this) + " Easy Online Shopping App India" + "\n" + getResources().getString(R.string.appUrl) + "\n\n" + url);
        startActivity(Intent.createChooser(sendIntent, AppUtils.getAppName(WebviewActivity.this) + " Share link!"));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_home) {
            // Home finishes only this activity. If it was launched from a deep link, onDestroy
            // then opens MainActivity.
            finish();
        } else if (view.getId() == R.id.iv_back) {
            if (webView.canGoBack())
                webView.goBack();
        } else if (view.getId() == R.id.iv_forward) {
            if (webView.canGoForward())
                webView.goForward();
        } else if (view.getId() == R.id.iv_share) {
            if (webView != null)
                shareLink(AppUtils.appendAffiliateParams(context, webView.getUrl(), shopName, true));
        } else if (view.getId() == R.id.iv_refresh) {
            // Refresh reloads the current URL and keeps whatever cache mode was last set, so after
            // a pull-to-refresh it also skips the cache.
            webView.loadUrl(webView.getUrl());
        } else if (view.getId() == R.id.btn_try_again) {
            // Try Again prefers the WebView's current URL and falls back to requestedUrl when
            // nothing has loaded yet. loadPage then applies the shop rewriting on top of this
            // rewrite.
            String url = webView.getUrl() != null ? webView.getUrl() : requestedUrl;
            loadPage(AppUtils.appendAffiliateParams(context, url, shopName, false));
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // MainActivity is started before super.onDestroy. Any failure is logged so the destroy
            // still completes.
            if (fromDeepLink) {
                openMainActivity();
            }
        } catch (Exception e) {
            CrashLogger.logException(WebviewActivity.class.getSimpleName(), "onDestroy", e);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history first and finishes the activity only at its start.
        // Returning true stops the default handling from also closing the screen.
        if ((event.getAction() == KeyEvent.ACTION_DOWN)
                && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @SuppressLint("NewApi")
    protected void onPause() {
        // The WebView is paused before the activity pauses and resumed after it resumes, so it
        // only runs while the screen is active.
        webView.onPause();
        super.onPause();
    }

    @Override
    @SuppressLint("NewApi")
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }


}
