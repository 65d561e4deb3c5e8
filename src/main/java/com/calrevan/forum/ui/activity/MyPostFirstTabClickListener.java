package com.calrevan.forum.ui.activity;

import android.view.View;

/**
 * Jumps the pager to page 0 with a smooth scroll; the other tabs use pages 1 and 2.
 */
final class MyPostFirstTabClickListener implements View.OnClickListener {

    private MyPostFirstTabClickListener(MyPostFragemtActivity paramActivity) {
        this.activity = paramActivity;
    }

    public static View.OnClickListener create(MyPostFragemtActivity paramActivity) {
        return new MyPostFirstTabClickListener(paramActivity);
    }

    @Override
    public final void onClick(View paramView) {
        this.activity.pager.setCurrentItem(0, true);
    }

    private final MyPostFragemtActivity activity;
}
