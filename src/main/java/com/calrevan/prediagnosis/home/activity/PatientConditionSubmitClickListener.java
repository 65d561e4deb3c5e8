package com.calrevan.prediagnosis.home.activity;

import android.view.View;

/** 拍照 */
final class PatientConditionSubmitClickListener implements View.OnClickListener {
    private final TellPatientConditionActivity activity;

    private PatientConditionSubmitClickListener(TellPatientConditionActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(TellPatientConditionActivity activity) {
        return new PatientConditionSubmitClickListener(activity);
    }

    /**
     * A click starts photo capture. Instances are built only through create.
     */
    @Override public final void onClick(View v) {
        activity.startTakingPhoto();
    }
}
