/*
 * Click listener whose only job is to call reconnectDoctorOnRetry on the end activity. It keeps no
 * state beyond that activity, which is fixed when create builds the instance.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;

final class PrediagnosisEndRetryClickListener implements View.OnClickListener {

    private final PrediagnosisEndActivity activity;

    private PrediagnosisEndRetryClickListener(PrediagnosisEndActivity activity) {

        this.activity = activity;

    }

    public static View.OnClickListener create(PrediagnosisEndActivity activity) {

        return new PrediagnosisEndRetryClickListener(activity);

    }

    @Override
    public final void onClick(View view) {

        activity.reconnectDoctorOnRetry();

    }

}
