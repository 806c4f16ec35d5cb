/*
 * Runs the app from its launcher activity and saves a screenshot of each screen it reaches. Each
 * activity is built from the intent that started it and snapshotted after a short wait for
 * replies. The intro slider is stepped to its last slide and left through btn_next, and each later
 * bottom-bar page of MainActivity is shown in turn. nextOwnActivity then picks the next intent,
 * and the loop ends when no intent of this app is left.
 */
package com.dorreno;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.allinoneshopping.shopyard.R;
import com.dorreno.activity.IntroSliderActivity;
import com.dorreno.activity.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (mvn -q test -Dtest=StartApp): runs the app as a phone would, against the API
 * stand-in. It opens the launcher's activity, follows each activity the app starts, and writes each
 * screen reached to target/screens/ as a PNG.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTest {

    private int screens;

    private void snapshot(Activity activity, String name) throws IOException {
        // Without this wait the replies would not yet be drawn, and the screenshot would show
        // loading placeholders.
        sleepAndIdle(1500);
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The counter is zero-padded so that files sort in the order visited, for example
        // 03-MainActivity.png.
        File file = new File("target/screens", String.format("%02d-%s.png", ++screens, name));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + name + " -> " + file);
    }

    /** Lets replies from the API stand-in arrive and be drawn. */
    private static void sleepAndIdle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Both clocks must move: idleFor runs main-looper tasks that are due, and the real
            // sleep gives network threads time to post their replies.
            idleFor(50);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity of this app that was started, skipping other apps' (such as the permission dialog). */
    private static Intent nextOwnActivity() {
        Intent intent;
        do {
            intent = nextStarted();
        } while (intent != null && (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app().getPackageName())));
        return intent;
    }

    @Test
    public void start() throws Exception {
        Intent next = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        while (next != null) {
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, next).setup().get();
            snapshot(activity, screen.getSimpleName());
            if (activity instanceof IntroSliderActivity) {
                ViewPager slides = activity.findViewById(R.id.view_pager);
                // Each click on btn_next moves one slide. The loop stops at the last index, count
                // minus one, so that slide gets its own snapshot.
                while (slides.getCurrentItem() < slides.getAdapter().getCount() - 1) {
                    activity.findViewById(R.id.btn_next).performClick();
                }
                snapshot(activity, screen.getSimpleName() + "-last-slide");
                // One more click on the last slide leaves the slider, and the activity it starts
                // is picked up by nextOwnActivity.
                activity.findViewById(R.id.btn_next).performClick();
            } else if (activity instanceof MainActivity) {
                BottomNavigationView pages = activity.findViewById(R.id.bottomNavigationView);
                // It starts at 1 because page 0 was captured in the first snapshot of this
                // activity.
                for (int page = 1; page < pages.getMenu().size(); page++) {
                    pages.setSelectedItemId(pages.getMenu().getItem(page).getItemId());
                    snapshot(activity, screen.getSimpleName() + "-" + pages.getMenu().getItem(page).getTitle());
                }
            } else {
                // Other screens get one second of looper time to start whatever comes next.
                idleFor(1000);
            }
            next = nextOwnActivity();
        }
    }
}
