package com.calrevan.forum.ui.activity;

import android.view.View;

/**
 * Click handler that submits the reply; instances come only from create.
 */
final class SecondActionClickListener implements View.OnClickListener {
    private final ReplyActivtiy activity;

    private SecondActionClickListener(ReplyActivtiy activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ReplyActivtiy activity) {
        return new SecondActionClickListener(activity);
    }

    @Override
    public final void onClick(View view) {
        this.activity.submitReply();
    }
}
