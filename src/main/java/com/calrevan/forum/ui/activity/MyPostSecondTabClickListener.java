/*
 * Click listener for the second tab of MyPostFragemtActivity. It moves the activity's pager to the
 * second page.
 */
package com.calrevan.forum.ui.activity;

import android.view.View;

final class MyPostSecondTabClickListener implements View.OnClickListener {

    private MyPostSecondTabClickListener(MyPostFragemtActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MyPostFragemtActivity activity) {
        return new MyPostSecondTabClickListener(activity);
    }

    @Override
    public final void onClick(View view) {
        // Index 1 is the second page. Passing true makes the pager scroll smoothly, and the
        // page-change callbacks then update the tab state.
        this.activity.pager.setCurrentItem(1, true);
    }

    private final MyPostFragemtActivity activity;
}
