/*
 * Checks the launch flow that starts at the splash screen. The launch helper builds and resumes
 * the splash activity, then idles for a second so its delayed hand-off runs before nextStarted
 * reports where it went. WelcomePrefs decides between the intro slider on the first run and the
 * main screen afterwards, so every test but the first marks the first launch as done before
 * launching. Connectivity and deep-link extras are the other inputs that change the route.
 */
package com.dorreno.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.allinoneshopping.shopyard.R;
import com.dorreno.AppTest;
import com.dorreno.notification.MainBaseApplication;
import com.dorreno.utility.PreferenceHelper;
import com.dorreno.utility.WelcomePrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SplashTest extends AppTest {

    private SplashScreenActivity launch(Intent intent) {
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class, intent).setup();
        // The splash forwards only after a delay, so without this idle nextStarted would see
        // nothing.
        idleFor(1000);
        return splash.get();
    }

    @Test
    public void firstLaunchShowsTheIntroUntilSkipped() {
        launch(null);
        Intent intro = nextStarted();
        assertEquals(IntroSliderActivity.class.getName(), intro.getComponent().getClassName());

        IntroSliderActivity slider = Robolectric.buildActivity(IntroSliderActivity.class, intro).setup().get();
        Button next = slider.findViewById(R.id.btn_next);
        // The slider shows "Next" on its first three pages; three clicks reach the last page,
        // where the label turns to "Get Started".
        for (int i = 0; i < 3; i++) {
            assertEquals("Next", next.getText().toString());
            next.performClick();
        }
        assertEquals("Get Started", next.getText().toString());
        // Skipping opens the main screen, finishes the slider and clears the first-launch flag, as
        // the next three checks confirm.
        slider.findViewById(R.id.btn_skip).performClick();

        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(slider.isFinishing());
        assertFalse(new WelcomePrefs(app()).isFirstTimeLaunch());
    }

    @Test
    public void laterLaunchGoesFromTheLauncherToTheFourPagesAndSavesAHashKey() {
        assertTrue(app() instanceof MainBaseApplication);
        new WelcomePrefs(app()).setFirstTimeLaunch(false);
        // The launcher intent resolves to the splash activity, which is checked below, so this
        // also covers the launcher entry.
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        SplashScreenActivity splash = launch(launcher);
        assertEquals(SplashScreenActivity.class.getName(), launcher.getComponent().getClassName());
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Reaching the main screen also stores a non-empty "HashKey" string in the shared
        // preferences.
        assertFalse(PreferenceHelper.getSharedPrefs(app()).getString("HashKey", "").isEmpty());

        MainActivity mainScreen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // The main screen's pager holds four pages.
        assertEquals(4, mainScreen.viewPager.getAdapter().getCount());
    }

    @Test
    public void offlineShowsRetryUntilTheNetworkIsBack() {
        new WelcomePrefs(app()).setFirstTimeLaunch(false);
        // With the network off, the splash starts nothing and shows its retry layout; retry checks
        // connectivity again and goes on once the network is back.
        setOnline(false);
        SplashScreenActivity splash = launch(null);
        assertNull(nextStarted());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.line1).getVisibility());

        setOnline(true);
        splash.findViewById(R.id.btn_retry).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void deepLinkOpensItsPage() {
        new WelcomePrefs(app()).setFirstTimeLaunch(false);
        // A "click_action" with a "new_url" goes straight to the web page screen, flagged with
        // isFromDeepLink so that closing it later returns to the main screen.
        launch(new Intent(app(), SplashScreenActivity.class)
                .putExtra("click_action", "WebView").putExtra("new_url", "https://www.flipkart.com/deal"));
        Intent page = nextStarted();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.flipkart.com/deal", page.getStringExtra("new_url"));
        assertTrue(page.getBooleanExtra("isFromDeepLink", false));
    }
}
