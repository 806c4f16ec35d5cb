/*
 * Checks HomeFragment, the first page of MainActivity: its sections, banners, top icons and
 * stores, multi-store groups and search box. It also checks what the fragment saves to AppPrefs
 * from each server reply. openHome builds the activity and keeps the home fragment's root view,
 * which the list, count and title helpers read. Several tests open the home page twice or stop the
 * server, to show that a draw uses stored or bundled data first and that a reply is saved for the
 * next draw.
 */
package app.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.allinoneshopping.shopyard.R;
import com.dorreno.AppTest;
import com.dorreno.activity.MainActivity;
import com.dorreno.activity.NotificationActivity;
import com.dorreno.activity.TabActivity;
import com.dorreno.activity.WebviewActivity;
import com.dorreno.adapter.SectionItemAdapter;
import com.dorreno.utility.AppPrefs;
import com.dorreno.utility.AutoScrollViewPager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.model.CategoriesResponse;
import app.model.MenuResponse;

public class HomeFragmentTest extends AppTest {

    private View home;

    /**
     * No bottom-bar change is needed, because the home fragment is the page shown at start.
     */
    private View openHome() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        nextStarted(); // the location permission request
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                home = fragment.getView();
            }
        }
        return home;
    }

    private RecyclerView list(int id) {
        return home.findViewById(id);
    }

    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private String title(int listId, int position, int textId) {
        // This requires the row to be laid out already, otherwise findViewHolderForAdapterPosition
        // returns null.
        return ((TextView) list(listId).findViewHolderForAdapterPosition(position).itemView.findViewById(textId)).getText().toString();
    }

    private void waitForServerData() {
        // The reply is treated as fully handled only when three things hold: five sections are
        // drawn, the top stores are saved with a name from the reply, and the banner pager has its
        // adapter.
        waitFor("the API's replies", () -> count(list(R.id.rv_main)) == 5 && AppPrefs.getTopStore(app()).contains("Croma")
                && ((AutoScrollViewPager) home.findViewById(R.id.viewpager)).getAdapter() != null);
    }

    @Test
    public void homeShowsEverySectionAndStoresTheRepliesForTheNextDraw() {
        openHome();
        waitForServerData();
        assertEquals(3, ((AutoScrollViewPager) home.findViewById(R.id.viewpager)).getAdapter().getCount());
        // The icon row still shows 4 after the reply, because the reply's icons are only saved.
        // The second open below draws 5.
        assertEquals(4, count(list(R.id.rv_top_icon)));
        assertEquals("Big Deals", title(R.id.rv_main, 2, R.id.itemTitle));
        assertEquals(3, count(list(R.id.mMultipleStoreRecyclerView)));
        assertEquals(View.VISIBLE, home.findViewById(R.id.lin_multiple_store).getVisibility());

        waitFor("the saved icons", () -> AppPrefs.getIconDataList(app()).contains("grocery"));
        // The second open is checked without waiting, so its icons, eight top stores and the store
        // at position 6 must come from what the first open saved.
        openHome();
        assertEquals(5, count(list(R.id.rv_top_icon)));
        assertEquals(8, count(list(R.id.rv_top_store)));
        assertEquals("Croma", title(R.id.rv_top_store, 6, R.id.tvTitle));
    }

    @Test
    public void unreadableStoredSectionsAreReplacedByTheReply() {
        // Stored sections that cannot be read must not stop the list from filling from the reply.
        // The wait expects the reply's five sections.
        AppPrefs.saveNewCategory(app(), "");
        openHome();
        waitFor("the sections from the API", () -> count(list(R.id.rv_main)) == 5);
    }

    @Test
    public void itemsOfASectionWithNoTypeAreDrawnAsGridCards() {
        ArrayList<CategoriesResponse.OfferItem> items = new Gson().fromJson("[{'company_name':'Croma','company_icon':'croma.png'}]",
                new TypeToken<ArrayList<CategoriesResponse.OfferItem>>() {}.getType());
        // With both trailing arguments null, the adapter must still inflate a card that has
        // tvTitle and bind the company name into it.
        SectionItemAdapter adapter = new SectionItemAdapter(app(), items, null, null);
        SectionItemAdapter.SectionItemViewHolder card = adapter.onCreateViewHolder(new FrameLayout(app()), 0);
        adapter.onBindViewHolder(card, 0);
        assertEquals("Croma", ((TextView) card.itemView.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void affiliateSettingsForThisAppAreSaved() {
        openHome();
        // Only the Amazon link is waited for, and the other settings are then read directly. All
        // of them must therefore be saved by the time that link is non-empty.
        waitFor("the Amazon link", () -> !AppPrefs.getAmazonLink(app()).isEmpty());
        assertEquals("Y", AppPrefs.getIsAffiliateAdd(app()));
        assertEquals("shopyardaff", AppPrefs.getFlipUrlAffiliate(app()));
        assertEquals("shopyard_sub", AppPrefs.getFlipAffiliateSubId(app()));
        assertEquals("shopyard_app", AppPrefs.getAffExtParam2(app()));
        assertEquals("https://www.flipkart.com/?affid=shopyardaff", AppPrefs.getFlipkartLink(app()));
        assertEquals("https://www.amazon.in/?tag=shopyard-21", AppPrefs.getAmazonLink(app()));
        assertEquals("shopyard-21", AppPrefs.getAmazonAffiliateId(app()));
    }

    @Test
    public void topStoresBannersAndGroupsOpenTheirPages() {
        openHome();
        waitForServerData();
        list(R.id.rv_top_store).findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent store = nextStarted();
        assertEquals(WebviewActivity.class.getName(), store.getComponent().getClassName());
        // The Url, name and color extras of the store at position 2 come from the top-store data.
        assertEquals("https://www.myntra.com/", store.getStringExtra("Url"));
        assertEquals("Myntra", store.getStringExtra("name"));
        assertEquals("#FF3F6C", store.getStringExtra("color"));

        // The store at position 0 opens the saved Flipkart affiliate link, so the click waits
        // until that link is stored.
        waitFor("the saved Flipkart link", () -> !AppPrefs.getFlipkartLink(app()).isEmpty());
        list(R.id.rv_top_store).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("https://www.flipkart.com/?affid=shopyardaff", nextStarted().getStringExtra("Url"));

        AutoScrollViewPager banners = home.findViewById(R.id.viewpager);
        View banner = banners.getChildAt(0).findViewById(R.id.imageView);
        banner.performClick();
        // Which banner is child 0 depends on how far the pager has moved, so only the scheme and
        // host prefix is checked.
        assertTrue(nextStarted().getStringExtra("Url").startsWith("https://www."));

        list(R.id.mMultipleStoreRecyclerView).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent group = nextStarted();
        assertEquals(TabActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("Multiple", group.getStringExtra("title"));
        @SuppressWarnings("unchecked")
        List<MenuResponse.MenuItem2> stores = (List<MenuResponse.MenuItem2>) group.getSerializableExtra("category");
        assertEquals("Ajio", stores.get(1).getCompanyName());

        // View-all opens NotificationActivity with the "TopStore" section extra, rather than a web
        // page.
        home.findViewById(R.id.view_rec_all).performClick();
        Intent all = nextStarted();
        assertEquals(NotificationActivity.class.getName(), all.getComponent().getClassName());
        assertEquals("TopStore", all.getStringExtra("section"));
    }

    @Test
    public void bannersScrollOnTheirOwnAndHoldWhileTouched() {
        openHome();
        waitForServerData();
        AutoScrollViewPager banners = home.findViewById(R.id.viewpager);
        // The first 4 s lets the scroller's first tick pass, so that each later 4 s step moves
        // exactly one page. For example, from page 2 the pager goes to (2+1)%3 = 0, then to 1.
        idleFor(4000);
        int page = banners.getCurrentItem();
        idleFor(4000);
        assertEquals((page + 1) % 3, banners.getCurrentItem());
        idleFor(4000);
        assertEquals((page + 2) % 3, banners.getCurrentItem());

        long now = SystemClock.uptimeMillis();
        // While a touch is down the pager must not advance: 9 s would otherwise cover at least two
        // ticks.
        banners.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        idleFor(9000);
        assertEquals((page + 2) % 3, banners.getCurrentItem());
        // After the cancel, 4 s is enough for one more tick, and (page+3)%3 brings the pager back
        // to page.
        banners.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 10, 10, 0));
        idleFor(4000);
        assertEquals(page, banners.getCurrentItem());
    }

    @Test
    public void typedSearchOpensTheStoreTabs() {
        openHome();
        EditText search = home.findViewById(R.id.edt_search);
        // A search with empty text must start nothing; only typed text opens TabActivity.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(null, nextStarted());
        search.setText("smart watch");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent tabs = nextStarted();
        assertEquals(TabActivity.class.getName(), tabs.getComponent().getClassName());
        assertEquals("smart watch", tabs.getStringExtra("SearchQuery"));
    }

    @Test
    public void withTheServerDownTheBundledDataStillDraws() {
        stopStandIn();
        openHome();
        // Without the server, the fragment draws bundled data: two groups, eight top stores, three
        // sections and four icons, each different from what a reply gives.
        waitFor("the bundled store groups", () -> count(list(R.id.mMultipleStoreRecyclerView)) == 2);
        assertEquals(8, count(list(R.id.rv_top_store)));
        assertEquals("Tata CLiQ", title(R.id.rv_top_store, 6, R.id.tvTitle));
        assertEquals(3, count(list(R.id.rv_main)));
        assertEquals(4, count(list(R.id.rv_top_icon)));
        // No reply arrived, so the reply's top-store name must not have been saved.
        assertFalse(AppPrefs.getTopStore(app()).contains("Croma"));
    }
}
