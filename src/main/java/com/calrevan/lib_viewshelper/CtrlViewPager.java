/*
 * ViewPager whose swipe paging can be switched on and off with setScrollable; paging starts
 * switched off.
 */
package com.calrevan.lib_viewshelper;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以控制是否滚动的ViewPager
 */
public class CtrlViewPager extends ViewPager {

    private boolean scrollable = false;

    public CtrlViewPager(Context context) {
        super(context);
    }

    public CtrlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable=scrollable;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // When paging is off, both touch hooks return false, so the pager neither intercepts nor
        // consumes swipes, while setCurrentItem still changes pages from code.
        if (scrollable) {
            return super.onTouchEvent(e);
        } else {
            return false;
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Returning false here lets touch events pass on to child views instead of starting a
        // drag.
        if (scrollable) {
            return super.onInterceptTouchEvent(e);
        } else {
            return false;
        }
    }
}
