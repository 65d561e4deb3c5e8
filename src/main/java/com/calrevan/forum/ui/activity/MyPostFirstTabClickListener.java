/*
 * Click listener for the first tab of MyPostFragemtActivity. It moves the activity's pager to the
 * first page.
 */
package com.calrevan.forum.ui.activity;

import android.view.View;

final class MyPostFirstTabClickListener implements View.OnClickListener {

    private MyPostFirstTabClickListener(MyPostFragemtActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MyPostFragemtActivity activity) {
        return new MyPostFirstTabClickListener(activity);
    }

    @Override
    public final void onClick(View view) {
        // Index 0 is the first page. Passing true makes the pager scroll smoothly instead of
        // jumping, and the page-change listener still fires.
        this.activity.pager.setCurrentItem(0, true);
    }

    private final MyPostFragemtActivity activity;
}
