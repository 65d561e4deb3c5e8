/*
 * Click listener that removes the chosen picture by calling the reply activity's resetPicPanel. It
 * keeps no state other than that activity.
 */
package com.calrevan.forum.ui.activity;

import android.view.View;

final class ReplyDeletePicClickListener implements View.OnClickListener {
    private final ReplyActivtiy activity;

    private ReplyDeletePicClickListener(ReplyActivtiy activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ReplyActivtiy activity) {
        return new ReplyDeletePicClickListener(activity);
    }

    @Override
    public final void onClick(View view) {
        this.activity.resetPicPanel();
    }
}
