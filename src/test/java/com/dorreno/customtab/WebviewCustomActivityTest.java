/*
 * Checks the in-app browser opened with an "extra.url" extra. The loaded helper builds the
 * activity and returns what its WebView last loaded, or null when nothing was loaded.
 */
package com.dorreno.customtab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;

import com.allinoneshopping.shopyard.R;
import com.dorreno.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WebviewCustomActivityTest extends AppTest {

    private static String loaded(String url) {
        WebviewCustomActivity activity = Robolectric.buildActivity(WebviewCustomActivity.class,
                new Intent(app(), WebviewCustomActivity.class).putExtra("extra.url", url)).setup().get();
        return shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void showsOnlyWebAddresses() {
        assertEquals("https://www.ajio.com/", loaded("https://www.ajio.com/"));
        // Local file addresses and javascript: addresses are refused, so nothing is loaded; the
        // web address above is passed through unchanged.
        assertNull(loaded("file:///data/data/com.allinoneshopping.shopyard/shared_prefs/prefs.xml"));
        assertNull(loaded("javascript:alert(1)"));
    }

    @Test
    public void barShowsTheAddressAndUpCloses() {
        WebviewCustomActivity activity = Robolectric.buildActivity(WebviewCustomActivity.class,
                new Intent(app(), WebviewCustomActivity.class).putExtra("extra.url", "https://www.ajio.com/")).setup().get();
        // The action bar title is the address itself, and the up arrow is enabled.
        assertEquals("https://www.ajio.com/", activity.getSupportActionBar().getTitle());
        assertEquals(ActionBar.DISPLAY_HOME_AS_UP, activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        // Clicking the home item, which backs the up arrow, finishes the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
