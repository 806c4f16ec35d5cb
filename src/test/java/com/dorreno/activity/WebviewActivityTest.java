/*
 * Covers the single-store web page screen: how it picks and rewrites the first address, its
 * toolbar buttons, its offline layout, and its WebViewClient and WebChromeClient callbacks. Every
 * test starts with affiliate adding on and all affiliate values saved, so addresses come out
 * rewritten wherever the store name calls for it. Robolectric's ShadowWebView records loads,
 * headers and back calls instead of rendering, so the assertions read the last loaded address. The
 * callbacks are driven by hand with a proxied request and a fixed host-lookup error, which lets a
 * test choose whether a failure concerns the page itself or one of its resources.
 */
package com.dorreno.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.allinoneshopping.shopyard.R;
import com.dorreno.AppTest;
import com.dorreno.utility.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Proxy;

public class WebviewActivityTest extends AppTest {

    @Before
    public void saveAffiliateSettings() {
        AppPrefs.saveIsAffiliateAdd(app(), "Y");
        AppPrefs.saveFlipUrlAffiliate(app(), "aff1");
        AppPrefs.saveFlipAffiliateSubId(app(), "sub1");
        AppPrefs.saveAffExtParam2(app(), "p2");
        AppPrefs.saveAmazonLink(app(), "https://www.amazon.in/?tag=saved-21");
        AppPrefs.saveAmazonAffiliateId(app(), "saved-21");
    }

    /**
     * The name extra selects which rewriting rule applies, as the two store-specific tests show.
     */
    private static Intent store(String url, String name) {
        return new Intent(app(), WebviewActivity.class).putExtra("Url", url).putExtra("name", name)
                .putExtra("logo", "logo.png").putExtra("color", "#2874F0");
    }

    private static ShadowWebView web(WebviewActivity activity) {
        return shadowOf(activity.<android.webkit.WebView>findViewById(R.id.webview));
    }

    /** A request for the address, made for the page itself or for one of its parts. */
    private static WebResourceRequest request(String url, boolean page) {
        // Every method except isForMainFrame returns the parsed Uri, which covers the getUrl reads
        // the clients make; isForMainFrame returns the page flag.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("isForMainFrame") ? page : Uri.parse(url));
    }

    private static WebResourceError hostNotFound() {
        return new WebResourceError() {
            @Override
            public int getErrorCode() {
                // A host-lookup failure is the error the screen treats as lost connectivity when
                // it hits the main page.
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        };
    }

    @Test
    public void flipkartPageLoadsWithAffiliateParametersAndItsButtonsWork() {
        WebviewActivity activity = Robolectric.buildActivity(WebviewActivity.class,
                store("https://www.flipkart.com/phones", "Flipkart")).setup().get();
        String affiliated = "https://www.flipkart.com/phones?affid=aff1&affExtParam1=sub1&affExtParam2=p2";
        // The address keeps its path and gains affid, affExtParam1 and affExtParam2 from the saved
        // id, sub id and second parameter.
        assertEquals(affiliated, web(activity).getLastLoadedUrl());

        activity.findViewById(R.id.iv_refresh).performClick();
        // Refresh reloads with the X-Requested-With header set to an empty string.
        assertEquals("", web(activity).getLastAdditionalHttpHeaders().get("X-Requested-With"));

        activity.findViewById(R.id.iv_share).performClick();
        Intent shared = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text ends with two line breaks and the rewritten address, not the raw one.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n\n" + affiliated));

        // ShadowWebView reports that it cannot go back unless told otherwise; forcing canGoBack
        // lets the back button's single goBack call be counted.
        web(activity).setCanGoBack(true);
        activity.findViewById(R.id.iv_back).performClick();
        assertEquals(1, web(activity).getGoBackInvocations());
        // Home closes this screen.
        activity.findViewById(R.id.iv_home).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void amazonPageOpensTheSavedAmazonLinkAndTagsAFollowedLink() {
        WebviewActivity activity = Robolectric.buildActivity(WebviewActivity.class,
                store("https://www.amazon.in/", "Amazon")).setup().get();
        // For this store, the saved link replaces the requested address entirely.
        assertEquals("https://www.amazon.in/?tag=saved-21", web(activity).getLastLoadedUrl());

        android.webkit.WebView view = activity.findViewById(R.id.webview);
        // A followed link without a query gains "?tag=" with the saved id. The tagAppended counter
        // is reset to 0 before the second link so that link starts from the same state as the
        // first.
        web(activity).getWebViewClient().shouldOverrideUrlLoading(view, "https://www.amazon.in/dp/B0EXAMPLE1");
        assertEquals("https://www.amazon.in/dp/B0EXAMPLE1?tag=saved-21", web(activity).getLastLoadedUrl());
        activity.tagAppended = 0;
        web(activity).getWebViewClient().shouldOverrideUrlLoading(view, "https://www.amazon.in/s?k=phone");
        // This address already has a query, so the tag is joined with "&" instead of "?".
        assertEquals("https://www.amazon.in/s?k=phone&tag=saved-21", web(activity).getLastLoadedUrl());
    }

    @Test
    public void offlineShowsRetryAndTryAgainLoadsThePage() {
        // Offline at start, the page is hidden and the retry layout shown; once online, try again
        // loads the original address and hides the layout.
        setOnline(false);
        WebviewActivity activity = Robolectric.buildActivity(WebviewActivity.class,
                store("https://www.myntra.com/", "Myntra")).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_network_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.webview).getVisibility());

        setOnline(true);
        activity.findViewById(R.id.btn_try_again).performClick();
        assertEquals("https://www.myntra.com/", web(activity).getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.no_network_layout).getVisibility());
    }

    @Test
    public void closingADeepLinkedPageOpensTheMainScreen() {
        ActivityController<WebviewActivity> page = Robolectric.buildActivity(WebviewActivity.class,
                new Intent(app(), WebviewActivity.class).putExtra("isFromDeepLink", true)
                        .putExtra("new_url", "https://www.snapdeal.com/deal")).setup();
        assertEquals("https://www.snapdeal.com/deal", web(page.get()).getLastLoadedUrl());
        // Tearing down a page opened with isFromDeepLink starts the main screen.
        page.pause().stop().destroy();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void failedLoadsReloadNothingAndAPageThatFailsShowsRetry() {
        WebviewActivity activity = Robolectric.buildActivity(WebviewActivity.class,
                store("https://www.myntra.com/", "Myntra")).setup().get();
        WebViewClient client = web(activity).getWebViewClient();
        WebView view = new WebView(activity);
        WebResourceResponse notFound = new WebResourceResponse("text/html", "utf-8", 404, "Not Found", null, null);
        // HTTP errors on a resource or on the page, and a network error on a resource, all leave
        // the retry layout hidden.
        client.onReceivedHttpError(view, request("https://www.myntra.com/logo.png", false), notFound);
        client.onReceivedHttpError(view, request("https://www.myntra.com/gone", true), notFound);
        client.onReceivedError(view, request("https://cdn.myntra.com/app.js", false), hostNotFound());
        assertEquals(View.GONE, activity.findViewById(R.id.no_network_layout).getVisibility());

        // A network error on the main frame is what switches to the retry layout, and the client
        // reloads nothing in the view it was given.
        client.onReceivedError(view, request("https://www.myntra.com/", true), hostNotFound());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_network_layout).getVisibility());
        // view is a fresh WebView, so a null last load proves the client loaded nothing into it.
        assertNull(shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void policyPageReloadsOnlyWhenAPageItOpenedFails() {
        // The policy page's client reacts differently. A failure of its own address, or of a
        // resource, does nothing; a failure of another main-frame page it moved to reloads the
        // policy address into the view.
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        WebViewClient client = shadowOf((WebView) policy.findViewById(R.id.webview)).getWebViewClient();
        String url = app().getString(R.string.privacy_policy);
        WebView view = new WebView(policy);
        client.onReceivedError(view, request(url, true), hostNotFound());
        client.onReceivedError(view, request("https://fonts.example/policy.css", false), hostNotFound());
        assertNull(shadowOf(view).getLastLoadedUrl());

        client.onReceivedError(view, request("https://www.shopyard.example/terms.html", true), hostNotFound());
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void intentLinkOpensTheAppItNames() {
        // A test package with an activity that accepts ACTION_VIEW for the zxing scheme lets the
        // intent link resolve. checkActivities makes startActivity fail for intents that no
        // activity matches.
        ComponentName scanner = new ComponentName("com.example.scanner", "com.example.scanner.ScanActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("zxing");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(scanner);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(scanner, filter);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        WebviewActivity activity = Robolectric.buildActivity(WebviewActivity.class,
                store("https://www.myntra.com/", "Myntra")).setup().get();

        // The intent URI is parsed into an Intent aimed at its package, with its scheme and path
        // as data, and started instead of loaded.
        web(activity).getWebViewClient().shouldOverrideUrlLoading(activity.<WebView>findViewById(R.id.webview),
                "intent://scan/#Intent;scheme=zxing;package=com.example.scanner;end");
        Intent opened = nextStarted();
        assertEquals("com.example.scanner", opened.getPackage());
        assertEquals(Uri.parse("zxing://scan/"), opened.getData());
    }

    @Test
    public void progressBeforeThePageHasAnAddressKeepsTheBrandScreen() {
        WebviewActivity activity = Robolectric.buildActivity(WebviewActivity.class,
                store("https://www.myntra.com/", "Myntra")).setup().get();
        // Progress reported while the WebView has no address yet leaves layout ll1 visible.
        web(activity).getWebChromeClient().onProgressChanged(new WebView(activity), 50);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll1).getVisibility());
    }
}
