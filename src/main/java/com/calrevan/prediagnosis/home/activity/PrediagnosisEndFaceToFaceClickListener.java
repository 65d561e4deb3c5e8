/*
 * Click listener that forwards any click to requestReferral on the end activity and ignores which
 * view was clicked; the private constructor means instances are made only through create.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;

final class PrediagnosisEndFaceToFaceClickListener implements View.OnClickListener {

    private final PrediagnosisEndActivity activity;

    private PrediagnosisEndFaceToFaceClickListener(PrediagnosisEndActivity activity) {

        this.activity = activity;

    }

    public static View.OnClickListener create(PrediagnosisEndActivity activity) {

        return new PrediagnosisEndFaceToFaceClickListener(activity);

    }

    @Override
    public final void onClick(View view) {

        activity.requestReferral();

    }

}
