/*
 * Forwards every click on the view it is set on to SubmitComplaintActivity.submitComplaint, and
 * the private constructor means instances come only from create.
 */
package com.calrevan.complaint;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener {
    private final SubmitComplaintActivity activity;

    private SubmitClickListener(SubmitComplaintActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SubmitComplaintActivity activity) {
        return new SubmitClickListener(activity);
    }

    @Override
    public final void onClick(View v) {
        activity.submitComplaint();
    }
}
