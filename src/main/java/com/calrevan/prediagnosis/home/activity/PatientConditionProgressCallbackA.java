package com.calrevan.prediagnosis.home.activity;

import com.calrevan.common.view.TellPatientConditionProgress;

/** 进度回调后重置播放状态 */
final class PatientConditionProgressCallbackA implements TellPatientConditionProgress.ProgressListener {
    private final TellPatientConditionActivity activity;

    private PatientConditionProgressCallbackA(TellPatientConditionActivity activity) {
        this.activity = activity;
    }

    public static TellPatientConditionProgress.ProgressListener create(TellPatientConditionActivity activity) {
        return new PatientConditionProgressCallbackA(activity);
    }

    /**
     * When the progress view resets, the activity's play state resets too, which keeps the two in
     * step.
     */
    @Override public final void onReset() {
        activity.resetPlayState();
    }
}
