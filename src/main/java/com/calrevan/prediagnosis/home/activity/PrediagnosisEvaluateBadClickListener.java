/*
 * Forwards any click to selectBad on the evaluate activity. create is the only way to build one,
 * and it returns the instance typed as a plain View.OnClickListener.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;

final class PrediagnosisEvaluateBadClickListener implements View.OnClickListener {

    private final PrediagnosisEvaluateActivity activity;

    private PrediagnosisEvaluateBadClickListener(PrediagnosisEvaluateActivity activity) {

        this.activity = activity;

    }

    public static View.OnClickListener create(PrediagnosisEvaluateActivity activity) {

        return new PrediagnosisEvaluateBadClickListener(activity);

    }

    @Override
    public final void onClick(View view) {

        activity.selectBad();

    }

}
