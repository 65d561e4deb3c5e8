package com.calrevan.client.ui.doctor.activity;

import com.calrevan.client.coreflow.dialog.CommonDialogBuilder;

/**
 * The doctor page's "stop following?" dialog: confirmed, the user stops following the doctor.
 */
final class CancelAttentionDialogCallback implements CommonDialogBuilder.ConfirmListener {

    private final DoctorDetailActivity activity;

    CancelAttentionDialogCallback(DoctorDetailActivity activity) {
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
