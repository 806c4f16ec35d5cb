package app.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.allinoneshopping.shopyard.R;
import com.dorreno.AppTest;
import com.dorreno.activity.MainActivity;
import com.dorreno.activity.WebviewActivity;
import com.dorreno.adapter.ProductListAdapter;
import com.dorreno.utility.AppPrefs;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FlipkartOffersFragmentTest extends AppTest {

    private View offers;

    private RecyclerView openOffers() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        nextStarted(); // the location permission request
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.nav_offers);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FlipkartOffersFragment) {
                offers = fragment.getView();
            }
        }
        return offers.findViewById(R.id.rv_flipkart_offers);
    }

    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void pagesAppendAsTheListScrollsUntilTheEnd() {
        RecyclerView list = openOffers();
        waitFor("pages 1 and 2", () -> count(list) == 20);
        ProductListAdapter adapter = (ProductListAdapter) list.getAdapter();
        for (int i = 0; i < 20; i++) {
            assertEquals("https://www.flipkart.com/offer/" + (i + 1), adapter.items.get(i).getUrl());
        }

        list.scrollToPosition(19);
        waitFor("page 3", () -> count(list) == 25);
        list.scrollToPosition(24);
        waitFor("the end", () -> "No More Data Available".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(25, count(list));
        assertEquals(View.GONE, offers.findViewById(R.id.tx_no).getVisibility());
    }

    @Test
    public void emptyCatalogueShowsTheEmptyText() {
        server.setData("get_flipkart_offer.php", "[]");
        openOffers();
        waitFor("the empty text", () -> offers.findViewById(R.id.tx_no).getVisibility() == View.VISIBLE);
    }

    @Test
    public void tappedOfferOpensWithTheSavedAffiliateId() {
        RecyclerView list = openOffers();
        waitFor("offers and affiliate settings", () -> count(list) > 0 && list.getChildCount() > 0
                && AppPrefs.getIsAffiliateAdd(app()).equals("Y"));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent offer = nextStarted();
        assertEquals("Flipkart", offer.getStringExtra("name"));

        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, offer).setup().get();
        String loaded = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("https://www.flipkart.com/offer/1?affid=shopyardaff&"));
    }
}
