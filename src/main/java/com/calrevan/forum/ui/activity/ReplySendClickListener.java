/*
 * Click listener that starts sending a reply through the activity's submitReply. It keeps no state
 * other than that activity.
 */
package com.calrevan.forum.ui.activity;

import android.view.View;

final class ReplySendClickListener implements View.OnClickListener {
    private final ReplyActivtiy activity;

    private ReplySendClickListener(ReplyActivtiy activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ReplyActivtiy activity) {
        return new ReplySendClickListener(activity);
    }

    @Override
    public final void onClick(View view) {
        this.activity.submitReply();
    }
}
