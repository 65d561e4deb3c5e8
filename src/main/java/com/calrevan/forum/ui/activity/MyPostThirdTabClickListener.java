/*
 * Click listener for the third tab of MyPostFragemtActivity. It moves the activity's pager to the
 * third page.
 */
package com.calrevan.forum.ui.activity;

import android.view.View;

final class MyPostThirdTabClickListener implements View.OnClickListener {

    private MyPostThirdTabClickListener(MyPostFragemtActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MyPostFragemtActivity activity) {
        return new MyPostThirdTabClickListener(activity);
    }

    @Override
    public final void onClick(View view) {
        // Index 2 is the third page. Passing true makes the pager scroll smoothly, and the
        // page-change callbacks then update the tab state.
        this.activity.pager.setCurrentItem(2, true);
    }

    private final MyPostFragemtActivity activity;
}
