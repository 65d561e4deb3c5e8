/*
 * Click listener, built only through create because its constructor is private, that hands each
 * click to the activity's previewImages to show the attached images.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;

/** 预览图片 */
final class PatientConditionPreviewClickListener implements View.OnClickListener {
    private final TellPatientConditionActivity activity;

    private PatientConditionPreviewClickListener(TellPatientConditionActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(TellPatientConditionActivity activity) {
        return new PatientConditionPreviewClickListener(activity);
    }

    @Override public final void onClick(View v) {
        activity.previewImages();
    }
}
