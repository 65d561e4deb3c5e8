/*
 * Click listener for PreDiagnosisPayActivity that hands every click to the activity's
 * exitWithReport.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;

final class PayExitClickListener implements View.OnClickListener {
    private final PreDiagnosisPayActivity activity;

    private PayExitClickListener(PreDiagnosisPayActivity activity) {
        this.activity = activity;
    }

    /**
     * The constructor is private, so this factory is the only way to build one.
     */
    public static View.OnClickListener create(PreDiagnosisPayActivity activity) {
        return new PayExitClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.exitWithReport();
    }
}
