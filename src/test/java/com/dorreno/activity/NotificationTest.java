/*
 * Drives the notification screen and the push-open handler under Robolectric. The open helper
 * builds the activity with an optional "section" extra, which switches between the fetched
 * notification list and the saved top-store grid. The list tests wait for the asynchronous fetch
 * to fill the RecyclerView before they read any row. The deliver helper hands a payload to
 * OneSignal's opened callback, idles so the handler can start its screen, and returns the Intent
 * that was launched, so each push case checks the routing through the next started Intent.
 */
package com.dorreno.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allinoneshopping.shopyard.R;
import com.dorreno.AppTest;
import com.dorreno.utility.AppPrefs;
import com.onesignal.OSNotificationAction;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class NotificationTest extends AppTest {

    /**
     * A null section takes the default list path; setup() runs the activity through create, start
     * and resume, so views and adapters exist before any assertion.
     */
    private NotificationActivity open(String section) {
        Intent intent = new Intent(app(), NotificationActivity.class).putExtra("section", section);
        return Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
    }

    @Test
    public void listShowsTheNotificationsAndATapOpensItsLink() {
        NotificationActivity activity = open(null);
        RecyclerView list = activity.findViewById(R.id.rv_notification);
        // The adapter is filled only after the reply arrives, so reading the item count before a
        // child is laid out would race the fetch.
        waitFor("notifications", () -> list.getAdapter() != null && list.getChildCount() > 0);
        assertEquals(3, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Big Billion Days", ((TextView) first.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Up to 80% off on mobiles and electronics", ((TextView) first.findViewById(R.id.tv_description)).getText().toString());
        assertEquals("2026-12-14", ((TextView) first.findViewById(R.id.tvdate)).getText().toString());

        // Clicking the row passes the item's link and store name to the web page screen as the
        // "Url" and "name" extras.
        first.performClick();
        Intent page = nextStarted();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.flipkart.com/big-billion-days-store", page.getStringExtra("Url"));
        assertEquals("Flipkart", page.getStringExtra("name"));
    }

    @Test
    public void emptyReplyShowsTheEmptyText() {
        // An empty JSON array leaves the list empty, and the screen reports that by showing the
        // no-data text instead of rows.
        server.setData("get_notification.php", "[]");
        NotificationActivity activity = open(null);
        waitFor("empty text", () -> activity.findViewById(R.id.tx_no).getVisibility() == View.VISIBLE);
    }

    @Test
    public void topStoreSectionListsTheSavedStoresAndBackClosesWithOk() {
        // Stores saved before launch are what the TopStore section shows: two entries give exactly
        // two grid items, laid out four per row.
        AppPrefs.saveTopStore(app(), "{'data':[{'company_name':'Croma','company_url':'https://www.croma.com/'},"
                + "{'company_name':'Nykaa','company_url':'https://www.nykaa.com/'}]}");
        NotificationActivity activity = open("TopStore");
        RecyclerView stores = activity.findViewById(R.id.rv_top_all_store);
        assertEquals(View.VISIBLE, stores.getVisibility());
        assertEquals(4, ((GridLayoutManager) stores.getLayoutManager()).getSpanCount());
        assertEquals(2, stores.getAdapter().getItemCount());
        assertEquals("Top Store", activity.getSupportActionBar().getTitle().toString());

        // Up navigation both finishes the screen and sets RESULT_OK.
        activity.onSupportNavigateUp();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    private Intent deliver(JSONObject data) {
        OneSignal.deliverNotificationOpened(data, OSNotificationAction.ActionType.Opened, null);
        // The opened callback starts its screen asynchronously, so idling for 700 ms lets that
        // start happen before nextStarted is read.
        idleFor(700);
        return nextStarted();
    }

    @Test
    public void tappedPushNotificationOpensTheScreenItNames() throws Exception {
        Intent list = deliver(new JSONObject().put("click_action", "Notifiaction"));
        assertEquals(NotificationActivity.class.getName(), list.getComponent().getClassName());

        // A "Webview" action does not open the page directly. It reroutes through the splash
        // screen, carrying the action and the address as the "click_action" and "new_url" extras.
        Intent page = deliver(new JSONObject().put("click_action", "Webview").put("url", "https://www.amazon.in/deal"));
        assertEquals(SplashScreenActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("Webview", page.getStringExtra("click_action"));
        assertEquals("https://www.amazon.in/deal", page.getStringExtra("new_url"));

        // A null payload still opens the splash screen. An unknown action starts nothing, so
        // nextStarted yields null.
        assertEquals(SplashScreenActivity.class.getName(), deliver(null).getComponent().getClassName());
        assertNull(deliver(new JSONObject().put("click_action", "Unknown")));
    }
}
