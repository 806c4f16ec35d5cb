/*
 * Exercises the tabbed store browser, whose mode is chosen by the launch extras. "SearchQuery"
 * gives one tab per store, each loaded with that store's search page; "category" with a "title"
 * gives one tab per listed store; no extras give each store's home page. tabTitles reads the
 * TabLayout labels and pages reads each created WebViewFragment's title and current address.
 * expected zips titles and addresses into the same "title url" form, so one list comparison checks
 * both the order and the loaded page of every tab. ShopLinks supplies the expected names and
 * addresses, so the tests follow its lists rather than fixed strings.
 */
package com.dorreno.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.allinoneshopping.shopyard.R;
import com.dorreno.AppTest;
import com.dorreno.utility.AppPrefs;
import com.dorreno.utility.ShopLinks;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.home.fragment.WebViewFragment;
import app.model.MenuResponse;

public class TabActivityTest extends AppTest {

    private static List<String> tabTitles(TabActivity activity) {
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        return titles;
    }

    /** Each tab's title with the page its WebView loaded. */
    private static List<String> pages(TabActivity activity) {
        // Fragment additions are committed asynchronously; flushing them first makes every page
        // fragment appear in getFragments.
        activity.getSupportFragmentManager().executePendingTransactions();
        List<String> pages = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // A fragment whose view is not created yet has no WebView to read and is skipped, so
            // the comparisons rely on every page being created during setup.
            if (fragment instanceof WebViewFragment && fragment.getView() != null) {
                pages.add(((WebViewFragment) fragment).getTitle() + " " + ((WebViewFragment) fragment).getCurrentUrl());
            }
        }
        return pages;
    }

    private static List<String> expected(List<String> titles, List<String> urls) {
        List<String> pages = new ArrayList<>();
        // The loop runs over the titles' size, so urls must be at least as long. For titles [A, B]
        // and urls [a, b] the result is ["A a", "B b"].
        for (int i = 0; i < titles.size(); i++) {
            pages.add(titles.get(i) + " " + urls.get(i));
        }
        return pages;
    }

    private static TabActivity open(Intent intent) {
        return Robolectric.buildActivity(TabActivity.class, intent).setup().get();
    }

    @Test
    public void queryShowsEachStoresSearchPageAndANewSearchRebuildsThem() {
        TabActivity activity = open(new Intent(app(), TabActivity.class).putExtra("SearchQuery", "red shoes"));
        assertEquals(ShopLinks.getStoreNames(), tabTitles(activity));
        assertEquals(expected(ShopLinks.getStoreNames(), ShopLinks.getSearchUrls("red shoes")), pages(activity));

        EditText search = activity.findViewById(R.id.edt_search);
        search.setText("laptop bag");
        // The IME search action rebuilds every tab from the new text, not just the current one.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(expected(ShopLinks.getStoreNames(), ShopLinks.getSearchUrls("laptop bag")), pages(activity));
    }

    @Test
    public void shareSendsTheCurrentPageWithAffiliateParameters() {
        // With affiliate adding on and only an id saved, the shared address gains affid plus two
        // empty affExtParam values, because the sub id and the second parameter were never saved.
        AppPrefs.saveIsAffiliateAdd(app(), "Y");
        AppPrefs.saveFlipUrlAffiliate(app(), "aff1");
        TabActivity activity = open(new Intent(app(), TabActivity.class).putExtra("SearchQuery", "tv"));
        activity.findViewById(R.id.iv_share).performClick();
        // The share click starts a chooser, so the actual send Intent is read from its
        // EXTRA_INTENT.
        Intent shared = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        // Passing the text as the message shows the actual text when the suffix check fails.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT),
                shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n\nhttps://www.flipkart.com/search?q=tv&affid=aff1&affExtParam1=&affExtParam2="));
    }

    @Test
    public void storeGroupShowsItsStoresAndATabTakesItsColour() {
        // Each item's company_color paints the bottom bar when its tab is selected.
        ArrayList<MenuResponse.MenuItem2> stores = new Gson().fromJson("[{'company_name':'Croma','sub_url':'https://www.croma.com/','company_color':'#00A99D'},"
                + "{'company_name':'Nykaa','sub_url':'https://www.nykaa.com/','company_color':'#FC2779'}]",
                new TypeToken<ArrayList<MenuResponse.MenuItem2>>() {}.getType());
        TabActivity activity = open(new Intent(app(), TabActivity.class).putExtra("title", "Multiple").putExtra("category", stores));
        assertEquals(expected(ShopLinks.getNames(stores), ShopLinks.getUrls(stores)), pages(activity));

        ((TabLayout) activity.findViewById(R.id.tablayout)).getTabAt(1).select();
        assertEquals(1, activity.viewPager.getCurrentItem());
        // Selecting tab 1 moves the pager to item 1 and paints the bottom bar with the second
        // store's colour.
        assertEquals(Color.parseColor("#FC2779"), ((ColorDrawable) activity.findViewById(R.id.bottom).getBackground()).getColor());
    }

    @Test
    public void backReturnsToTheFirstTabThenClosesAndOtherKeysPassThrough() {
        TabActivity activity = open(new Intent(app(), TabActivity.class));
        assertEquals(expected(ShopLinks.getStoreNames(), ShopLinks.getHomeUrls(app())), pages(activity));
        // Keys other than back return false, so they are left to the system.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        ((TabLayout) activity.findViewById(R.id.tablayout)).getTabAt(2).select();
        // Back on any tab but the first jumps to tab 0 instead of closing; a second back on tab 0
        // finishes the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0, activity.viewPager.getCurrentItem());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
