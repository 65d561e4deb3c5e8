/*
 * Children are measured at the pager's full size and laid out in a row, each one pager-width wide,
 * and the view scrolls along that row. A drag scrolls it directly within bounds. A release picks
 * the next, previous or same screen by drag distance. setCurrentScreen clamps the index, then
 * either animates there through the Scroller (which computeScroll advances) or jumps there, and
 * notifies the listener.
 */
package com.calrevan.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Lays its children side by side, one screen wide each, and switches between them with a
 * horizontal swipe. The listener is told the screen shown after each switch.
 */
public class HorizontalPager extends ViewGroup {

    /**
     * Told the index of the screen shown after a switch.
     */
    public interface OnScreenSwitchListener {
        void onScreenSwitched(int screen);
    }

    private final Scroller scroller;
    private OnScreenSwitchListener onScreenSwitchListener;
    /**
     * Kept between 0 and the last child index by setCurrentScreen, or 0 when there are no
     * children.
     */
    private int currentScreen;
    /**
     * Where the gesture started; used for the intercept threshold and the release distance, while
     * lastX drives incremental scrolling.
     */
    private float downX;
    private float lastX;

    public HorizontalPager(Context context) {
        this(context, null);
    }

    public HorizontalPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    public void setOnScreenSwitchListener(OnScreenSwitchListener listener) {
        this.onScreenSwitchListener = listener;
    }

    /**
     * Shows the screen, scrolling there when animate is true, and tells the listener.
     */
    public void setCurrentScreen(int screen, boolean animate) {
        // With no children, the upper bound is -1 and the max turns it into 0.
        currentScreen = Math.max(0, Math.min(screen, getChildCount() - 1));
        int targetX = currentScreen * getWidth();
        if (animate) {
            scroller.startScroll(getScrollX(), 0, targetX - getScrollX(), 0);
            invalidate();
        } else {
            // Stopping any running animation first keeps computeScroll from pulling the view back
            // toward the old target.
            scroller.forceFinished(true);
            scrollTo(targetX, 0);
        }
        if (onScreenSwitchListener != null) {
            onScreenSwitchListener.onScreenSwitched(currentScreen);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            // Each child gets the pager's own specs, so each one is as wide as the pager.
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
            }
        }
        if (changed) {
            // Re-scrolling after a size change keeps the current screen aligned with the new
            // width.
            scrollTo(currentScreen * width, 0);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // Keeps frames coming until the scroller reports it has finished.
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = lastX = ev.getX();
            return false;
        }
        // Takes over the gesture once horizontal travel exceeds a twentieth of the width; for
        // example, a 1080 px wide pager needs more than 54 px.
        return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > getWidth() / 20;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                downX = lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                int maxX = Math.max(0, (getChildCount() - 1) * getWidth());
                // A finger moving left lowers the x value and raises scrollX; the result is
                // clamped between 0 and the start of the last screen.
                int x = (int) (getScrollX() + lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(x, maxX)), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A swipe of a third of the width moves on one screen; a shorter one snaps back.
                float moved = downX - ev.getX();
                int screen = currentScreen;
                // With width 900, a release more than 300 px left of the start moves one screen
                // forward; setCurrentScreen clamps any move past either end.
                if (moved > getWidth() / 3) {
                    screen++;
                } else if (moved < -getWidth() / 3) {
                    screen--;
                }
                setCurrentScreen(screen, true);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
