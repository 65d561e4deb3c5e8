/*
 * Links a TellPatientConditionProgress listener back to TellPatientConditionActivity, so the
 * activity hears when the progress view completes.
 */
package com.calrevan.prediagnosis.home.activity;

import com.calrevan.common.view.TellPatientConditionProgress;

/** 进度回调后重置播放状态 */
final class PhotoPlayProgressCallback implements TellPatientConditionProgress.ProgressListener {
    /**
     * Each listener is tied to one activity and keeps it reachable while the listener is held.
     */
    private final TellPatientConditionActivity activity;

    private PhotoPlayProgressCallback(TellPatientConditionActivity activity) {
        this.activity = activity;
    }

    /**
     * The private constructor makes this the only builder; the return type is the ProgressListener
     * interface, so callers never depend on this class.
     */
    public static TellPatientConditionProgress.ProgressListener create(TellPatientConditionActivity activity) {
        return new PhotoPlayProgressCallback(activity);
    }

    /**
     * Same handling as PlayProgressCallback: a completed progress also resets the play
     * state.
     */
    @Override public final void onComplete() {
        activity.resetPlayState();
    }
}
