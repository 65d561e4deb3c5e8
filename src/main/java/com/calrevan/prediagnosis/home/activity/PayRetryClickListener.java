/*
 * Routes a click on the pay screen's retry control to the activity's reloadIfEmpty method.
 * Instances come from the static factory.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;

final class PayRetryClickListener implements View.OnClickListener {
    private final PreDiagnosisPayActivity activity;

    private PayRetryClickListener(PreDiagnosisPayActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PreDiagnosisPayActivity activity) {
        return new PayRetryClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.reloadIfEmpty();
    }
}
