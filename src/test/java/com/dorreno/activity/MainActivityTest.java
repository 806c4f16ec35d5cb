/*
 * Checks MainActivity outside its page fragments: the floating search box and its suggestions, the
 * drawer's menu actions, the share, rate and feedback intents, and how the bottom bar and back
 * button move between pages. @Before builds the activity, keeps the search view and its text
 * field, and drains the permission intent. The tests then work through view clicks and menu
 * actions and read the next started intent or the latest dialog. showsText searches the view tree
 * for text after a layout pass.
 */
package com.dorreno.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.allinoneshopping.shopyard.R;
import com.arlib.floatingsearchview.FloatingSearchView;
import com.dorreno.AppTest;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTest {

    private MainActivity activity;
    private FloatingSearchView searchView;
    private EditText searchInput;

    @Before
    public void openMainScreen() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        searchView = activity.findViewById(R.id.floating_search_view);
        searchInput = searchView.findViewById(com.arlib.floatingsearchview.R.id.search_bar_text);
        // Draining the permission request here lets each test's nextStarted call see only what the
        // test itself caused.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());
    }

    private static boolean showsText(View view, String text) {
        // It matches on contains, so it finds text inside a longer label, and it searches every
        // descendant depth-first.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void submit(String query) {
        // The field only takes typed input while the search view is focused.
        searchView.setSearchFocused(true);
        searchInput.setText(query);
        // The Enter key press is what submits the query; setting the text alone only updates the
        // suggestions.
        searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void typingShowsTheSuggestions() {
        searchView.setSearchFocused(true);
        searchInput.setText("s");
        RecyclerView suggestions = searchView.findViewById(com.arlib.floatingsearchview.R.id.suggestions_list);
        // The single letter "s" must give three suggestions.
        waitFor("suggestions", () -> suggestions.getAdapter() != null && suggestions.getAdapter().getItemCount() == 3);
        // The suggestion rows only exist after a layout pass, so that pass runs before their text
        // is searched.
        layout(activity);
        assertTrue(showsText(suggestions, "Snapdeal"));
        assertTrue(showsText(suggestions, "Swiggy"));
        assertTrue(showsText(suggestions, "Speed Test"));
    }

    @Test
    public void anEmptyQueryIsRefusedAndASubmittedOneOpensTheStoreTabs() {
        submit("");
        // The refusal message is posted to the main looper, so a short idle lets it appear in the
        // decor view.
        idleFor(100);
        assertTrue(showsText(activity.getWindow().getDecorView(), "Invalid Query!"));
        assertEquals(null, nextStarted());

        submit("running shoes");
        Intent tabs = nextStarted();
        assertEquals(TabActivity.class.getName(), tabs.getComponent().getClassName());
        assertEquals("running shoes", tabs.getStringExtra("SearchQuery"));
    }

    private Intent select(int drawerItem) {
        NavigationView drawer = activity.findViewById(R.id.navigation_view);
        // Runs the drawer item's action as a tap would. The next started intent is returned, or
        // null if the action only shows a dialog.
        drawer.getMenu().performIdentifierAction(drawerItem, 0);
        return nextStarted();
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        assertEquals(AboutUsActivity.class.getName(), select(R.id.nav_about_us).getComponent().getClassName());

        Intent privacy = select(R.id.nav_Privacy);
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, privacy).setup().get();
        // The privacy screen loads the URL held in the privacy_policy string resource.
        assertEquals(app().getString(R.string.privacy_policy), shadowOf((WebView) policy.findViewById(R.id.webview)).getLastLoadedUrl());

        Intent helpLines = select(R.id.nav_help_line_no);
        CustomerHelpLineNo helpLineScreen = Robolectric.buildActivity(CustomerHelpLineNo.class, helpLines).setup().get();
        RecyclerView numbers = helpLineScreen.findViewById(R.id.rv_help_line);
        layout(helpLineScreen);
        assertTrue(showsText(numbers, "18002089898"));
        // The first help-line row must open the dialer with that number, rather than placing a
        // call.
        numbers.getChildAt(0).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:18002089898"), dial.getData());

        Intent deals = select(R.id.nav_mobile);
        assertEquals(WebviewActivity.class.getName(), deals.getComponent().getClassName());
        assertEquals("https://www.hotdeals.example/", deals.getStringExtra("Url"));
    }

    @Test
    public void shareRateAndFeedbackStartTheirIntents() {
        Intent share = select(R.id.nav_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The share action wraps the send intent in a chooser, and the text it sends carries the
        // app's store id.
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.allinoneshopping.shopyard"));

        select(R.id.nav_rat_us);
        Dialog rateDialog = ShadowDialog.getLatestDialog();
        // "Not now" only dismisses the dialog; selecting the item again shows a new dialog, whose
        // rate button opens the market page.
        rateDialog.findViewById(R.id.btn_notnow).performClick();
        assertFalse(rateDialog.isShowing());
        select(R.id.nav_rat_us);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_rate).performClick();
        Intent market = nextStarted();
        assertEquals(Uri.parse("market://details?id=com.allinoneshopping.shopyard"), market.getData());

        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new android.content.pm.ActivityInfo();
        mailApp.activityInfo.packageName = "com.mail";
        mailApp.activityInfo.name = "Compose";
        // Registers an activity that answers the mailto SENDTO intent, so a lookup for a mail
        // handler finds one. The feedback item's chooser then carries that mailto address.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", app().getString(R.string.email), null)), mailApp);
        Intent feedback = select(R.id.nav_feed_back).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromParts("mailto", app().getString(R.string.email), null), feedback.getData());
    }

    @Test
    public void bottomBarMovesThePagesAndBackReturnsHome() {
        BottomNavigationView bottomBar = activity.findViewById(R.id.bottomNavigationView);
        bottomBar.setSelectedItemId(R.id.nav_food);
        // Food is page 2 and offers is page 1 of the pager, and the matching bottom-bar item is
        // checked each time.
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertTrue(bottomBar.getMenu().findItem(R.id.nav_food).isChecked());
        bottomBar.setSelectedItemId(R.id.nav_offers);
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertTrue(bottomBar.getMenu().findItem(R.id.nav_offers).isChecked());

        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        // The drawer's close animation only advances when computeScroll is called, so twenty 50 ms
        // steps drive it until the drawer is closed.
        for (int frame = 0; frame < 20; frame++) {
            idleFor(50);
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // The first back press only closes the drawer and leaves the page unchanged.
        assertEquals(1, activity.viewPager.getCurrentItem());

        activity.onBackPressed();
        assertEquals(0, activity.viewPager.getCurrentItem());
        // Back from the home page does not close the activity at once; it shows an alert dialog.
        activity.onBackPressed();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
