package com.calrevan.prediagnosis.home.activity;

import android.view.View;

/**
 * A click calls selectBad on the evaluate activity; instances come only from create.
 */
final class PrediagnosisEvaluateSkipClickListener implements View.OnClickListener {

    private final PrediagnosisEvaluateActivity activity;

    private PrediagnosisEvaluateSkipClickListener(PrediagnosisEvaluateActivity activity) {

        this.activity = activity;

    }

    public static View.OnClickListener create(PrediagnosisEvaluateActivity activity) {

        return new PrediagnosisEvaluateSkipClickListener(activity);

    }

    @Override
    public final void onClick(View view) {

        activity.selectBad();

    }

}
