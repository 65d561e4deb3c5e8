/*
 * Progress listener that calls onPlayEnd on the QuestionFragment when the progress reports
 * completion; QuestionSmallPlayProgressCallback calls onPlayPaused instead.
 */
package com.calrevan.prediagnosis.home.fragment;

import com.calrevan.common.view.TellPatientConditionProgress;

final class QuestionPlayProgressCallback implements TellPatientConditionProgress.ProgressListener {
    private final QuestionFragment fragment;

    private QuestionPlayProgressCallback(QuestionFragment fragment) {
        this.fragment = fragment;
    }

    public static TellPatientConditionProgress.ProgressListener create(QuestionFragment fragment) {
        return new QuestionPlayProgressCallback(fragment);
    }

    @Override
    public final void onComplete() {
        fragment.onPlayEnd();
    }
}
