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
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.activity.moveIndicator(position, positionOffset);
    }

    @Override
    public final void onPageSelected(int position) {
        this.activity.selectTab(position);
    }

    final MyPostFragemtActivity activity;
}
