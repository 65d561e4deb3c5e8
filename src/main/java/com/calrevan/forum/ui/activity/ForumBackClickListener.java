/*
 * Click listener that finishes the forum activity it holds. It can only be built through create,
 * because the constructor is private.
 */
package com.calrevan.forum.ui.activity;

import android.view.View;

final class ForumBackClickListener implements View.OnClickListener {

    private ForumBackClickListener(ForumActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ForumActivity activity) {
        return new ForumBackClickListener(activity);
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }

    private final ForumActivity activity;
}
