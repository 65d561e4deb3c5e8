/*
 * Connects a view on TellPatientConditionActivity to its startTakingPhoto method, keeping a final
 * reference to that activity for the listener's whole life.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;

/** 拍照 */
final class PatientConditionPhotoClickListener implements View.OnClickListener {
    private final TellPatientConditionActivity activity;

    private PatientConditionPhotoClickListener(TellPatientConditionActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns the plain View.OnClickListener type, so callers depend on nothing beyond the
     * interface.
     */
    public static View.OnClickListener create(TellPatientConditionActivity activity) {
        return new PatientConditionPhotoClickListener(activity);
    }

    /**
     * A click starts photo capture. Instances are built only through create.
     */
    @Override public final void onClick(View v) {
        activity.startTakingPhoto();
    }
}
