package com.calrevan.prediagnosis.home.fragment;

import com.calrevan.common.view.TellPatientConditionProgress;

/**
 * When the progress completes, calls onProgressFinished on the pay fragment it was built for.
 */
final class BaseDiagnisisPayProgressListener implements TellPatientConditionProgress.ProgressListener {
    private final BaseDiagnisisPayFragment fragment;

    private BaseDiagnisisPayProgressListener(BaseDiagnisisPayFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The constructor is private, so instances come only from here.
     */
    public static TellPatientConditionProgress.ProgressListener create(BaseDiagnisisPayFragment fragment) {
        return new BaseDiagnisisPayProgressListener(fragment);
    }

    @Override
    public final void onComplete() {
        BaseDiagnisisPayFragment.onProgressFinished(fragment);
    }
}
