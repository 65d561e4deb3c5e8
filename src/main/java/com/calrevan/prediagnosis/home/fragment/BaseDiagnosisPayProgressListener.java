package com.calrevan.prediagnosis.home.fragment;

import com.calrevan.common.view.TellPatientConditionProgress;

/**
 * When the progress completes, stops the playback of the pay fragment it was built for.
 */
final class BaseDiagnosisPayProgressListener implements TellPatientConditionProgress.ProgressListener {
    private final BaseDiagnisisPayFragment fragment;

    private BaseDiagnosisPayProgressListener(BaseDiagnisisPayFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The constructor is private, so instances come only from here.
     */
    public static TellPatientConditionProgress.ProgressListener create(BaseDiagnisisPayFragment fragment) {
        return new BaseDiagnosisPayProgressListener(fragment);
    }

    @Override
    public final void onComplete() {
        fragment.onCompletion();
    }
}
