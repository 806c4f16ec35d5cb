package com.dorreno.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.allinoneshopping.shopyard.R;
import com.dorreno.AppTest;
import com.dorreno.utility.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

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

    private static Intent store(String url, String name) {
        return new Intent(app(), WebviewActivity.class).putExtra("Url", url).putExtra("name", name)
                .putExtra("logo", "logo.png").putExtra("color", "#2874F0");
    }

    private static ShadowWebView web(WebviewActivity activity) {
        return shadowOf(activity.<android.webkit.WebView>findViewById(R.id.webview));
    }

    @Test
    public void flipkartPageLoadsWithAffiliateParametersAndItsButtonsWork() {
        WebviewActivity activity = Robolectric.buildActivity(WebviewActivity.class,
                store("https://www.flipkart.com/phones", "Flipkart")).setup().get();
        String affiliated = "https://www.flipkart.com/phones?affid=aff1&affExtParam1=sub1&affExtParam2=p2";
        assertEquals(affiliated, web(activity).getLastLoadedUrl());

        activity.findViewById(R.id.iv_refresh).performClick();
        assertEquals("", web(activity).getLastAdditionalHttpHeaders().get("X-Requested-With"));

        activity.findViewById(R.id.iv_share).performClick();
        Intent shared = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n\n" + affiliated));

        web(activity).setCanGoBack(true);
        activity.findViewById(R.id.iv_back).performClick();
        assertEquals(1, web(activity).getGoBackInvocations());
        activity.findViewById(R.id.iv_home).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void amazonPageOpensTheSavedAmazonLinkAndTagsAFollowedLink() {
        WebviewActivity activity = Robolectric.buildActivity(WebviewActivity.class,
                store("https://www.amazon.in/", "Amazon")).setup().get();
        assertEquals("https://www.amazon.in/?tag=saved-21", web(activity).getLastLoadedUrl());

        android.webkit.WebView view = activity.findViewById(R.id.webview);
        web(activity).getWebViewClient().shouldOverrideUrlLoading(view, "https://www.amazon.in/dp/B0EXAMPLE1");
        assertEquals("https://www.amazon.in/dp/B0EXAMPLE1?tag=saved-21", web(activity).getLastLoadedUrl());
        activity.tagAppended = 0;
        web(activity).getWebViewClient().shouldOverrideUrlLoading(view, "https://www.amazon.in/s?k=phone");
        assertEquals("https://www.amazon.in/s?k=phone&tag=saved-21", web(activity).getLastLoadedUrl());
    }

    @Test
    public void offlineShowsRetryAndTryAgainLoadsThePage() {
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
        page.pause().stop().destroy();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
