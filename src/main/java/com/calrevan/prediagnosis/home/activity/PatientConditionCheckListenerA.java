/*
 * Forwards each check change of a compound button to the activity's static onCheckedChangeA,
 * passing the activity, the button and the new state. Instances come only from create, since the
 * constructor is private.
 */
package com.calrevan.prediagnosis.home.activity;

import android.widget.CompoundButton;

/** 选中状态变化 */
final class PatientConditionCheckListenerA implements CompoundButton.OnCheckedChangeListener {
    private final TellPatientConditionActivity activity;

    private PatientConditionCheckListenerA(TellPatientConditionActivity activity) {
        this.activity = activity;
    }

    public static CompoundButton.OnCheckedChangeListener create(TellPatientConditionActivity activity) {
        return new PatientConditionCheckListenerA(activity);
    }

    @Override public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TellPatientConditionActivity.onCheckedChangeA(activity, buttonView, isChecked);
    }
}
