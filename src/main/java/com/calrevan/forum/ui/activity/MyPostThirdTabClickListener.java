package com.calrevan.forum.ui.activity;

import android.view.View;

/**
 * Jumps the pager to page 2, the third tab; ViewPager clamps indexes beyond its last page.
 */
final class MyPostThirdTabClickListener implements View.OnClickListener {

    private MyPostThirdTabClickListener(MyPostFragemtActivity paramActivity) {
        this.activity = paramActivity;
    }

    public static View.OnClickListener create(MyPostFragemtActivity paramActivity) {
        return new MyPostThirdTabClickListener(paramActivity);
    }

    @Override
    public final void onClick(View paramView) {
        this.activity.pager.setCurrentItem(2, true);
    }

    private final MyPostFragemtActivity activity;
}
