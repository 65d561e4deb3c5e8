/*
 * Click listener, built only through create because its constructor is private, that hands each
 * click to the activity's exitWithConfirm instead of finishing the activity itself.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;

/** 退出页面 */
final class PatientConditionExitClickListener implements View.OnClickListener {
    private final TellPatientConditionActivity activity;

    private PatientConditionExitClickListener(TellPatientConditionActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(TellPatientConditionActivity activity) {
        return new PatientConditionExitClickListener(activity);
    }

    @Override public final void onClick(View v) {
        activity.exitWithConfirm();
    }
}
