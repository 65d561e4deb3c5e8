package com.calrevan.prediagnosis.home.fragment;

import com.calrevan.common.view.TellPatientConditionProgress;

/**
 * 会诊进度监听器
 *
 */
final class ConditionProgressListener implements TellPatientConditionProgress.ProgressListener {

    private final BasePlayFragment fragment;

    private ConditionProgressListener(BasePlayFragment fragment) {
        this.fragment = fragment;
    }

    public static TellPatientConditionProgress.ProgressListener create(BasePlayFragment fragment) {
        return new ConditionProgressListener(fragment);
    }

    /**
     * When the condition progress finishes, current playback stops on the fragment; this listener
     * only forwards the event.
     */
    @Override
    public final void onComplete() {
        this.fragment.onCompletion();
    }

}
