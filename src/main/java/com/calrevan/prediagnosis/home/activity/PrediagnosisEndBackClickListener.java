package com.calrevan.prediagnosis.home.activity;

import android.view.View;

/**
 * A click calls requestReferral on the end screen; instances come only from create.
 */
final class PrediagnosisEndBackClickListener implements View.OnClickListener {

    private final PrediagnosisEndActivity activity;

    private PrediagnosisEndBackClickListener(PrediagnosisEndActivity activity) {

        this.activity = activity;

    }

    public static View.OnClickListener create(PrediagnosisEndActivity activity) {

        return new PrediagnosisEndBackClickListener(activity);

    }

    @Override
    public final void onClick(View view) {

        activity.requestReferral();

    }

}
