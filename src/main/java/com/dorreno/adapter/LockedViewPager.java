/*
 * Provides a ViewPager that users cannot page by swiping or with keys. Page changes must be made
 * from code through the pager's own API. Its internal scroller is replaced by reflection so that
 * every page scroll lasts 350 ms.
 */
package com.dorreno.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * View pager that ignores swipes and key paging and scrolls with a fixed duration.
 */
public class LockedViewPager extends ViewPager {

    public LockedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The scroller is swapped during construction, before any scroll runs.
        initScroller();
    }

    private void initScroller() {
        try {
            // mScroller is a private ViewPager field. If it cannot be found or set, the exception
            // is printed and the default scroller stays in place.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            FixedSpeedScroller scrollerInstance = new FixedSpeedScroller(getContext());
            scroller.set(this, scrollerInstance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        // Keyboard and D-pad paging are ignored.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Touches are neither intercepted nor consumed, so swipes never move pages.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * Scroller with a fixed scroll duration for the view pager
     */
    public class FixedSpeedScroller extends Scroller {

        public FixedSpeedScroller(Context context) {
            super(context, new DecelerateInterpolator());
        }

        /**
         * Any requested duration is replaced by 350 ms, combined with the decelerate curve set in
         * the constructor.
         */
        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, 350);
        }
    }

}
