/*
 * Click listener that calls reconnectDoctor on the end activity for any click. The view argument
 * is unused, and instances come only from the static create factory behind the private
 * constructor.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;

final class PrediagnosisEndOrderClickListener implements View.OnClickListener {

    private final PrediagnosisEndActivity activity;

    private PrediagnosisEndOrderClickListener(PrediagnosisEndActivity activity) {

        this.activity = activity;

    }

    public static View.OnClickListener create(PrediagnosisEndActivity activity) {

        return new PrediagnosisEndOrderClickListener(activity);

    }

    @Override
    public final void onClick(View view) {

        activity.reconnectDoctor();

    }

}
