/*
 * Forwards any click to selectGood on the evaluate activity. The clicked view is ignored, and the
 * private constructor leaves the static create factory as the only way to build one.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;

final class PrediagnosisEvaluateGoodClickListener implements View.OnClickListener {

    private final PrediagnosisEvaluateActivity activity;

    private PrediagnosisEvaluateGoodClickListener(PrediagnosisEvaluateActivity activity) {

        this.activity = activity;

    }

    public static View.OnClickListener create(PrediagnosisEvaluateActivity activity) {

        return new PrediagnosisEvaluateGoodClickListener(activity);

    }

    @Override
    public final void onClick(View view) {

        activity.selectGood();

    }

}
