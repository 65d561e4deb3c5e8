package com.calrevan.prediagnosis.home.activity;

import com.calrevan.common.view.TellPatientConditionProgress;

/** 进度回调后重置播放状态 */
final class PlayProgressCallback implements TellPatientConditionProgress.ProgressListener {
    private final TellPatientConditionActivity activity;

    private PlayProgressCallback(TellPatientConditionActivity activity) {
        this.activity = activity;
    }

    public static TellPatientConditionProgress.ProgressListener create(TellPatientConditionActivity activity) {
        return new PlayProgressCallback(activity);
    }

    /**
     * When the progress view completes, the activity's play state resets too, which keeps the two in
     * step.
     */
    @Override public final void onComplete() {
        activity.resetPlayState();
    }
}
