package com.calrevan.forum.ui.activity;

import android.view.View;

/**
 * Jumps the pager to page 1, the second tab, with a smooth scroll animation.
 */
final class MyPostSecondTabClickListener implements View.OnClickListener {

    private MyPostSecondTabClickListener(MyPostFragemtActivity paramActivity) {
        this.activity = paramActivity;
    }

    public static View.OnClickListener create(MyPostFragemtActivity paramActivity) {
        return new MyPostSecondTabClickListener(paramActivity);
    }

    @Override
    public final void onClick(View paramView) {
        this.activity.pager.setCurrentItem(1, true);
    }

    private final MyPostFragemtActivity activity;
}
