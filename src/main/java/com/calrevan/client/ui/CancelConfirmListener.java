package com.calrevan.client.ui;

import com.calrevan.client.coreflow.dialog.CommonDialogBuilder;

/** Confirmed: the doctor is no longer followed; cancelled: nothing changes. */
final class CancelConfirmListener implements CommonDialogBuilder.ConfirmListener {

    private final ConsultantDetailActivity activity;

    CancelConfirmListener(ConsultantDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void confirm() {
        activity.cancelAttention();
    }

    @Override
    public void cancel() {
    }
}
