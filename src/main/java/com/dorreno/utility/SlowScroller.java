/*
 * A Scroller that scales the duration of each scroll started through startScroll by a settable
 * factor, so a scale of 2.0 turns a 250 ms scroll into 500 ms.
 */
package com.dorreno.utility;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class SlowScroller extends Scroller {
    private double durationScale = 1.0;

    public SlowScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setDurationScale(double scale) {
        this.durationScale = scale;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The cast truncates, so a scale of 0.5 turns 251 ms into 125 ms.
        super.startScroll(startX, startY, dx, dy, (int) (duration * durationScale));
    }
}
