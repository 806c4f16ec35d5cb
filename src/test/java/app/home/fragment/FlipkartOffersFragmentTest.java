/*
 * Checks the offers page of MainActivity against the StoreApiServer: paging as the list scrolls,
 * the empty text on an empty or failed reply, row recycling in ProductListAdapter, and the URL
 * opened when an offer is tapped. openOffers builds MainActivity, drains the permission intent,
 * switches the bottom bar to the offers page and keeps that fragment's root view in a field. The
 * tests then poll with waitFor until the replies reach the main thread.
 */
package app.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.allinoneshopping.shopyard.R;
import com.dorreno.AppTest;
import com.dorreno.activity.MainActivity;
import com.dorreno.activity.WebviewActivity;
import com.dorreno.adapter.ProductListAdapter;
import com.dorreno.utility.AppPrefs;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.model.ImagesResponse;

public class FlipkartOffersFragmentTest extends AppTest {

    private View offers;

    private RecyclerView openOffers() {
        // setup() runs the activity through create, start and resume, and the first intent it
        // starts is the permission request. Draining it here means a later nextStarted call
        // returns the activity the app opens.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        nextStarted(); // the location permission request
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.nav_offers);
        // The fragment manager holds every page fragment the pager has created, so the offers
        // fragment is found by type rather than by position.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FlipkartOffersFragment) {
                // The root view is kept in a field so that the tests can also reach tx_no and the
                // shimmer, which sit outside the list.
                offers = fragment.getView();
            }
        }
        return offers.findViewById(R.id.rv_flipkart_offers);
    }

    /**
     * Returns 0 while no adapter is set, so a waitFor condition can be polled safely before the
     * first reply arrives.
     */
    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void pagesAppendAsTheListScrollsUntilTheEnd() {
        RecyclerView list = openOffers();
        // Twenty rows must come in before scrolling, and the loop below checks that they are
        // offers 1 to 20 in order, with none repeated or skipped.
        waitFor("pages 1 and 2", () -> count(list) == 20);
        ProductListAdapter adapter = (ProductListAdapter) list.getAdapter();
        for (int i = 0; i < 20; i++) {
            assertEquals("https://www.flipkart.com/offer/" + (i + 1), adapter.items.get(i).getUrl());
        }

        // Scrolling to the last row is what asks for the next page; the 20 rows grow to 25.
        list.scrollToPosition(19);
        waitFor("page 3", () -> count(list) == 25);
        // Scrolling to row 24 asks once more, and that request brings nothing. The end toast
        // appears, the count stays at 25, and tx_no stays hidden because rows are already shown.
        list.scrollToPosition(24);
        waitFor("the end", () -> "No More Data Available".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(25, count(list));
        assertEquals(View.GONE, offers.findViewById(R.id.tx_no).getVisibility());
    }

    @Test
    public void emptyCatalogueShowsTheEmptyText() {
        // The offers endpoint answers with an empty JSON array, so the fragment must show tx_no
        // rather than an empty list.
        server.setData("get_flipkart_offer.php", "[]");
        openOffers();
        waitFor("the empty text", () -> offers.findViewById(R.id.tx_no).getVisibility() == View.VISIBLE);
    }

    @Test
    public void serverDownShowsTheEmptyTextInsteadOfTheShimmer() {
        // With the server stopped the request fails. The fragment must treat that like an empty
        // reply and hide the loading shimmer.
        stopStandIn();
        openOffers();
        waitFor("the empty text", () -> offers.findViewById(R.id.tx_no).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, offers.findViewById(R.id.shimmer_view_container).getVisibility());
    }

    @Test
    public void offerWithNoImageDropsThePictureOfTheOfferBoundBefore() {
        // The first offer has one image and the second has none. Binding both to one holder copies
        // what happens when RecyclerView reuses a row while scrolling.
        ArrayList<ImagesResponse.ImageGroup> groups = new Gson().fromJson(
                "[{'title':'Phones','url':'https://www.flipkart.com/offer/1','imageUrls':[{'url':'https://img.example/1.png'}]},"
                + "{'title':'Shoes','url':'https://www.flipkart.com/offer/2','imageUrls':[]}]",
                new TypeToken<ArrayList<ImagesResponse.ImageGroup>>() {}.getType());
        ProductListAdapter adapter = new ProductListAdapter(app(), groups, 1);
        // The FrameLayout is only a parent for inflation; the row is never attached to the screen.
        ProductListAdapter.ProductViewHolder row = adapter.onCreateViewHolder(new FrameLayout(app()), 0);
        ImageView image = row.itemView.findViewById(R.id.iv_image);
        adapter.onBindViewHolder(row, 0);
        ColorDrawable picture = new ColorDrawable(Color.RED);
        // If binding the imageless offer leaves the drawable alone, the reused row would still
        // show the first offer's picture.
        image.setImageDrawable(picture); // as when the first offer's picture arrives
        adapter.onBindViewHolder(row, 1);
        assertNotSame(picture, image.getDrawable());
    }

    @Test
    public void tappedOfferOpensWithTheSavedAffiliateId() {
        RecyclerView list = openOffers();
        // Three conditions are needed: rows in the adapter, a laid-out child so that the view
        // holder at position 0 exists, and the saved affiliate flag, because the URL built on tap
        // depends on it.
        waitFor("offers and affiliate settings", () -> count(list) > 0 && list.getChildCount() > 0
                && AppPrefs.getIsAffiliateAdd(app()).equals("Y"));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent offer = nextStarted();
        assertEquals("Flipkart", offer.getStringExtra("name"));

        // Building WebviewActivity from the captured intent shows the URL actually loaded. Only a
        // prefix is checked, because further parameters follow the "&".
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, offer).setup().get();
        String loaded = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("https://www.flipkart.com/offer/1?affid=shopyardaff&"));
    }
}
