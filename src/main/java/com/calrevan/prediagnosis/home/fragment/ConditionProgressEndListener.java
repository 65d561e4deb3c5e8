/*
 * Forwards the completion of a TellPatientConditionProgress to BasePlayFragment.onCompletion, so
 * the fragment handles the end of the progress.
 */
package com.calrevan.prediagnosis.home.fragment;

import com.calrevan.common.view.TellPatientConditionProgress;

/**
 * 会诊进度完成监听器
 *
 */
final class ConditionProgressEndListener implements TellPatientConditionProgress.ProgressListener {

    private final BasePlayFragment fragment;

    /**
     * Private; instances come from create, typed as the ProgressListener interface.
     */
    private ConditionProgressEndListener(BasePlayFragment fragment) {
        this.fragment = fragment;
    }

    public static TellPatientConditionProgress.ProgressListener create(BasePlayFragment fragment) {
        return new ConditionProgressEndListener(fragment);
    }

    /**
     * When this progress finishes, current playback stops, as with ConditionProgressListener.
     */
    @Override
    public final void onComplete() {
        this.fragment.onCompletion();
    }

}
