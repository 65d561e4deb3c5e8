/*
 * Forwards a click on the pay screen's cancel control to the activity, which shows its cancel
 * dialog. Instances are built through the static factory.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;

final class PayCancelClickListener implements View.OnClickListener {
    private final PreDiagnosisPayActivity activity;

    private PayCancelClickListener(PreDiagnosisPayActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PreDiagnosisPayActivity activity) {
        return new PayCancelClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.showCancelDialog();
    }
}
