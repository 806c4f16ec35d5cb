/*
 * Drives page changes from a main-thread Handler: startAutoScroll posts scrollOnce, which moves
 * one page and posts itself again, so at most one move is pending at a time. A touch removes the
 * pending move and the finger's lift posts it anew. The pager's own scroller is swapped by
 * reflection for a SlowScroller, whose duration scale is raised only around automatic moves.
 */
package com.dorreno.utility;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * ViewPager that, once startAutoScroll runs, moves to the next page every interval. After the last
 * page it goes back to the first when cycling, and stops otherwise. Pages changed this way slide
 * slower, through SlowScroller; a swipe keeps its normal speed.
 */
public class AutoScrollViewPager extends ViewPager {

    /** How many times longer an automatic page change takes than a swipe. */
    private static final double AUTO_SCROLL_DURATION_SCALE = 3.0;

    private long interval = 1500;
    private boolean cycle = true;
    private boolean stopScrollWhenTouch = true;
    private boolean autoScroll = false;
    private boolean pausedByTouch = false;
    private SlowScroller scroller;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept in one field so that removeCallbacks matches the very Runnable that was posted.
     */
    private final Runnable scrollToNext = this::scrollOnce;

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            // ViewPager keeps its scroller in a private field.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            scroller = new SlowScroller(context, new DecelerateInterpolator());
            field.set(this, scroller);
        } catch (Exception e) {
            // If the swap fails, scroller stays null and automatic moves still happen, at normal
            // speed.
            CrashLogger.logException("AutoScrollViewPager", "init", e);
        }
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    /**
     * Schedules the next page change one interval from now, replacing one already scheduled.
     */
    public void startAutoScroll() {
        autoScroll = true;
        handler.removeCallbacks(scrollToNext);
        // The interval is read here, so setInterval takes effect from the next scheduled move.
        handler.postDelayed(scrollToNext, interval);
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        int next = getCurrentItem() + 1;
        // A missing adapter counts as zero pages and always stops here. Past the last page, for
        // example page 2 of three where next is 3, cycling wraps to 0; otherwise autoScroll turns
        // off and nothing is posted again.
        if (next >= count) {
            if (!cycle || count == 0) {
                autoScroll = false;
                return;
            }
            next = 0;
        }
        if (scroller != null) {
            scroller.setDurationScale(AUTO_SCROLL_DURATION_SCALE);
        }
        setCurrentItem(next, true);
        if (scroller != null) {
            // Resetting the scale right after the call keeps later swipes at normal speed.
            scroller.setDurationScale(1.0);
        }
        startAutoScroll();
    }

    /**
     * With stopScrollWhenTouch, a touch holds the automatic scrolling until the finger lifts.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (stopScrollWhenTouch) {
            int action = ev.getActionMasked();
            // Only a touch during active scrolling marks the pause, so lifting a finger after
            // scrolling has stopped does not restart it.
            if (action == MotionEvent.ACTION_DOWN && autoScroll) {
                pausedByTouch = true;
                handler.removeCallbacks(scrollToNext);
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && pausedByTouch) {
                pausedByTouch = false;
                startAutoScroll();
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
