package com.calrevan.forum.ui.activity;

import android.support.v4.view.ViewPager;

/**
 * Forwards scroll position and offset to moveIndicator and the selected page to selectTab; the
 * pixel offset is not forwarded.
 */
final class MyPostPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    MyPostPageChangeListener(MyPostFragemtActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
        this.activity.moveIndicator(paramInt1, paramFloat);
    }

    @Override
    public final void onPageSelected(int paramInt) {
        this.activity.selectTab(paramInt);
    }

    final MyPostFragemtActivity activity;
}
