package com.calrevan.forum.ui.activity;

import android.support.v4.view.ViewPager;

/**
 * Forwards scroll position and offset to access$4400 and the selected page to access$4300; the
 * pixel offset is not forwarded.
 */
final class MyPostPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    MyPostPageChangeListener(MyPostFragemtActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
        MyPostFragemtActivity.access$4400(this.activity, paramInt1, paramFloat);
    }

    @Override
    public final void onPageSelected(int paramInt) {
        MyPostFragemtActivity.access$4300(this.activity, paramInt);
    }

    final MyPostFragemtActivity activity;
}
