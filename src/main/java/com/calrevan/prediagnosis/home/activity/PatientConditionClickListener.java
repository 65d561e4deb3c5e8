package com.calrevan.prediagnosis.home.activity;

import android.view.View;

/** 退出页面 */
final class PatientConditionClickListener implements View.OnClickListener {
    private final TellPatientConditionActivity activity;

    private PatientConditionClickListener(TellPatientConditionActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(TellPatientConditionActivity activity) {
        return new PatientConditionClickListener(activity);
    }

    /**
     * Delegates to exitWithConfirm. The constructor is private, so create is the only way to build
     * one.
     */
    @Override public final void onClick(View v) {
        activity.exitWithConfirm();
    }
}
