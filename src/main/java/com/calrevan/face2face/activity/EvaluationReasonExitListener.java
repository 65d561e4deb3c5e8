/*
 * Calls the evaluation-reason activity's exit on click, leaving it to the activity how the screen
 * is left; instances come only from the static create.
 */
package com.calrevan.face2face.activity;

import android.view.View;

final class EvaluationReasonExitListener implements View.OnClickListener {
    private final EvaluationReasonActivity activity;

    private EvaluationReasonExitListener(EvaluationReasonActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(EvaluationReasonActivity activity) {
        return new EvaluationReasonExitListener(activity);
    }

    @Override
    public final void onClick(View v) {
        activity.exit();
    }
}
