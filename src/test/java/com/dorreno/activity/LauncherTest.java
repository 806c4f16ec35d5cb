package com.dorreno.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.allinoneshopping.shopyard.R;
import com.dorreno.AppTest;
import com.dorreno.adapter.LockedViewPager;
import com.dorreno.notification.MainBaseApplication;
import com.dorreno.utility.WelcomePrefs;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LauncherTest extends AppTest {

    @Test
    public void launcherLeadsToTheMainScreenWithItsFourPages() {
        assertTrue(app() instanceof MainBaseApplication);
        new WelcomePrefs(app()).setFirstTimeLaunch(false);
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(SplashScreenActivity.class.getName(), launch.getComponent().getClassName());

        Robolectric.buildActivity(SplashScreenActivity.class, launch).setup();
        idleFor(1000);
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        LockedViewPager pager = main.findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
    }
}
