/*
 * Scroller that multiplies each requested duration by a settable factor, 1.0 at start, so 2.0
 * doubles scroll time and 0.5 halves it.
 */
package com.calrevan.common.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller that scales every scroll duration by a factor.
 */
public final class ScaledScroller extends Scroller {
    private double scaleFactor;

    public ScaledScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
        this.scaleFactor = 1.0;
    }

    public final void setScaleFactor(double factor) {
        this.scaleFactor = factor;
    }

    @Override
    public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The product is truncated: 250 ms at 1.5 gives 375, and 100 ms at 0.333 gives 33.
        super.startScroll(startX, startY, dx, dy, (int) (duration * scaleFactor));
    }
}
