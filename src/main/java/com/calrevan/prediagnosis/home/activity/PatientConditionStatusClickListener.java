/*
 * Click listener, built only through create because its constructor is private, that hands each
 * click to the activity's requestDiagnoseStatus to fetch the diagnosis status.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;

/** 请求预诊状态 */
final class PatientConditionStatusClickListener implements View.OnClickListener {
    private final TellPatientConditionActivity activity;

    private PatientConditionStatusClickListener(TellPatientConditionActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(TellPatientConditionActivity activity) {
        return new PatientConditionStatusClickListener(activity);
    }

    @Override public final void onClick(View v) {
        activity.requestDiagnoseStatus();
    }
}
