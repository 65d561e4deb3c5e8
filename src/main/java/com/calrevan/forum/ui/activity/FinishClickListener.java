/*
 * Click listener that finishes the reply activity it holds. It can only be built through create,
 * because the constructor is private.
 */
package com.calrevan.forum.ui.activity;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    private final ReplyActivtiy activity;

    private FinishClickListener(ReplyActivtiy activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ReplyActivtiy activity) {
        return new FinishClickListener(activity);
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
