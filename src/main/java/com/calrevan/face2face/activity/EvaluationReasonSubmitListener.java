/*
 * Calls the evaluation-reason activity's submit when the bound view is clicked; the private
 * constructor means create is the only way to build an instance.
 */
package com.calrevan.face2face.activity;

import android.view.View;

final class EvaluationReasonSubmitListener implements View.OnClickListener {
    private final EvaluationReasonActivity activity;

    private EvaluationReasonSubmitListener(EvaluationReasonActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(EvaluationReasonActivity activity) {
        return new EvaluationReasonSubmitListener(activity);
    }

    @Override
    public final void onClick(View v) {
        activity.submit();
    }
}
