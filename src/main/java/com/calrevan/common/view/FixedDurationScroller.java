/*
 * Scroller that ignores any duration a caller asks for and runs every startScroll for its own
 * stored duration, 1000 ms until useLongDuration switches it to 1500 ms.
 */
package com.calrevan.common.view;

import android.content.Context;
import android.widget.Scroller;

/**
 * {@code Scroller} that uses a fixed duration for all scrolls, 1000ms by default.
 *
 */
public final class FixedDurationScroller extends Scroller {
    private int duration = 1000;

    public FixedDurationScroller(Context context) {
        super(context);
    }

    @Override
    public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument is dropped in favour of the field.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public final void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    /**
     * This affects only scrolls started after the call, and nothing here sets the duration back to
     * 1000 ms.
     */
    public final void useLongDuration() {
        this.duration = 1500;
    }
}
