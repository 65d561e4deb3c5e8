/*
 * Click listener that asks the reply activity to show its pick-image dialog. It keeps no state
 * other than that activity.
 */
package com.calrevan.forum.ui.activity;

import android.view.View;

final class ReplyPickImageClickListener implements View.OnClickListener {
    private final ReplyActivtiy activity;

    private ReplyPickImageClickListener(ReplyActivtiy activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ReplyActivtiy activity) {
        return new ReplyPickImageClickListener(activity);
    }

    @Override
    public final void onClick(View view) {
        this.activity.showPickImageDialog();
    }
}
