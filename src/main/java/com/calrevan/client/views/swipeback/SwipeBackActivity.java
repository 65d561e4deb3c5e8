package com.calrevan.client.views.swipeback;

import android.view.MotionEvent;

import com.calrevan.client.ui.base.EkuActivity;

/**
 * Older screen that closes when the user swipes right from its left edge. It is an older base
 * screen otherwise (its subclasses set their action bar layout and look up views through it).
 */
public class SwipeBackActivity extends EkuActivity {

    /** Width of the left edge, in dp, where a swipe has to start. */
    private static final int EDGE_SIZE_DP = 20;

    private float swipeStartX = -1;

    /**
     * A swipe that starts on the left edge and ends past a third of the width closes the screen.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float edge = EDGE_SIZE_DP * getResources().getDisplayMetrics().density;
                swipeStartX = ev.getX() <= edge ? ev.getX() : -1;
                break;
            case MotionEvent.ACTION_UP:
                boolean swiped = swipeStartX >= 0
                        && ev.getX() - swipeStartX > getWindow().getDecorView().getWidth() / 3;
                swipeStartX = -1;
                if (swiped) {
                    finish();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
