package com.calrevan.prediagnosis.home.activity;

import android.view.View;

/**
 * A click calls submit on the evaluate activity; instances come only from create.
 */
final class PrediagnosisEvaluateRetryClickListener implements View.OnClickListener {

    private final PrediagnosisEvaluateActivity activity;

    private PrediagnosisEvaluateRetryClickListener(PrediagnosisEvaluateActivity activity) {

        this.activity = activity;

    }

    public static View.OnClickListener create(PrediagnosisEvaluateActivity activity) {

        return new PrediagnosisEvaluateRetryClickListener(activity);

    }

    @Override
    public final void onClick(View view) {

        activity.submit();

    }

}
