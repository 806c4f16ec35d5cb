/*
 * Base class for the Robolectric tests. Before each test it makes sure one StoreApiServer is
 * running, resets it and exposes it as server. The static field lets later tests in the same JVM
 * reuse the running server, and stopStandIn clears it so the next @Before creates a new one. The
 * static helpers give the tests the application context, looper waiting and clock control, network
 * state, started-activity capture and a fixed-size layout pass.
 */
package com.dorreno;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import storeapi.StoreApiServer;

/**
 * What the tests share: the store API stand-in, started once and pointed at by the app (the app
 * keeps its WebService for the whole run), and waiting for work that reaches the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * It stays null until the first test, and again after stopStandIn, which is what triggers a
     * restart.
     */
    private static StoreApiServer running;
    /**
     * On the first start this is 0; afterwards it holds the port the server reported, so every
     * restart uses that same port.
     */
    private static int port;

    protected StoreApiServer server;

    @Before
    public void startStandIn() throws IOException {
        if (running == null) {
            running = new StoreApiServer(port);
            port = running.getPort();
            // This runs each time a server is created, and the reset on the next line runs before
            // every test.
            running.pointAppHere();
        }
        running.reset();
        server = running;
    }

    /** Stops the stand-in; the next test starts it again on the same port. */
    protected static void stopStandIn() {
        running.stop();
        running = null;
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds, for at most 10 s of real time. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            // The looper is idled before each check, so a condition that is already met returns
            // without sleeping.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            try {
                // Replies arrive on other threads in real time, which the looper's clock does not
                // move, so the loop sleeps between polls.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Moves the main looper's clock on, running what falls due. */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // null as the active network info means no connection; otherwise a connected Wi-Fi network
        // is reported.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** The activity that the app started last, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Robolectric does not lay out views on its own, so a fixed 1080 by 1920 pass is needed
        // for RecyclerViews to create child rows before tests search them.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }
}
