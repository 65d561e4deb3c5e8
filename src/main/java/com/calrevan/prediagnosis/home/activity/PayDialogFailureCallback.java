/*
 * Callback for a payment failure prompt. Confirm calls the activity's customer service action, and
 * cancel does nothing here.
 */
package com.calrevan.prediagnosis.home.activity;

import com.calrevan.common.view.DialogHelper;

final class PayDialogFailureCallback implements DialogHelper.DialogCallback {
    private final PreDiagnosisPayActivity activity;

    PayDialogFailureCallback(PreDiagnosisPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.callCustomerService();
    }

    @Override
    public void onCancel() {
    }
}
