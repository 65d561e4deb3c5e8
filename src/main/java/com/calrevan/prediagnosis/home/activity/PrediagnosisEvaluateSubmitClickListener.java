/*
 * Calls submit on the evaluate activity whenever the bound view is clicked, whichever view it is;
 * create builds the instance and returns it as a View.OnClickListener.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;

final class PrediagnosisEvaluateSubmitClickListener implements View.OnClickListener {

    private final PrediagnosisEvaluateActivity activity;

    private PrediagnosisEvaluateSubmitClickListener(PrediagnosisEvaluateActivity activity) {

        this.activity = activity;

    }

    public static View.OnClickListener create(PrediagnosisEvaluateActivity activity) {

        return new PrediagnosisEvaluateSubmitClickListener(activity);

    }

    @Override
    public final void onClick(View view) {

        activity.submit();

    }

}
