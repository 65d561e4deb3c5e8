package com.calrevan.prediagnosis.home.activity;

import com.calrevan.common.view.TellPatientConditionProgress;

/** 进度回调后重置播放状态 */
final class PatientConditionProgressCallbackB implements TellPatientConditionProgress.ProgressListener {
    private final TellPatientConditionActivity activity;

    private PatientConditionProgressCallbackB(TellPatientConditionActivity activity) {
        this.activity = activity;
    }

    public static TellPatientConditionProgress.ProgressListener create(TellPatientConditionActivity activity) {
        return new PatientConditionProgressCallbackB(activity);
    }

    /**
     * Same handling as PatientConditionProgressCallbackA: a progress reset also resets the play
     * state.
     */
    @Override public final void onReset() {
        activity.resetPlayState();
    }
}
