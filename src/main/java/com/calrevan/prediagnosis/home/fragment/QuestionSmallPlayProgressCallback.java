/*
 * Progress listener that calls onPlayPaused, not onPlayEnd, on the QuestionFragment when the
 * progress completes; QuestionPlayProgressCallback is the one that calls onPlayEnd.
 */
package com.calrevan.prediagnosis.home.fragment;

import com.calrevan.common.view.TellPatientConditionProgress;

final class QuestionSmallPlayProgressCallback implements TellPatientConditionProgress.ProgressListener {
    private final QuestionFragment fragment;

    private QuestionSmallPlayProgressCallback(QuestionFragment fragment) {
        this.fragment = fragment;
    }

    public static TellPatientConditionProgress.ProgressListener create(QuestionFragment fragment) {
        return new QuestionSmallPlayProgressCallback(fragment);
    }

    @Override
    public final void onComplete() {
        fragment.onPlayPaused();
    }
}
