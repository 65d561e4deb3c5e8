/*
 * Connects one view on TellPatientConditionActivity to showDeleteAudioDialog, keeping a final
 * reference to that activity for as long as the listener lives.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;

/** 删除确认弹窗 */
final class PatientConditionDeleteAudioClickListener implements View.OnClickListener {
    private final TellPatientConditionActivity activity;

    private PatientConditionDeleteAudioClickListener(TellPatientConditionActivity activity) {
        this.activity = activity;
    }

    /**
     * The constructor is private, so this is the only builder, and callers depend only on the
     * View.OnClickListener interface.
     */
    public static View.OnClickListener create(TellPatientConditionActivity activity) {
        return new PatientConditionDeleteAudioClickListener(activity);
    }

    /**
     * A click only opens the delete-audio dialog. Nothing is removed here.
     */
    @Override public final void onClick(View v) {
        activity.showDeleteAudioDialog();
    }
}
