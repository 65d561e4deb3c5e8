/*
 * Finishes the evaluate activity on any click, so pressing the bound view leaves the screen
 * without calling submit. Instances come from create, which wraps the private constructor.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;

final class PrediagnosisEvaluateCloseClickListener implements View.OnClickListener {

    private final PrediagnosisEvaluateActivity activity;

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

    private PrediagnosisEvaluateCloseClickListener(PrediagnosisEvaluateActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PrediagnosisEvaluateActivity activity) {
        return new PrediagnosisEvaluateCloseClickListener(activity);
    }

}
