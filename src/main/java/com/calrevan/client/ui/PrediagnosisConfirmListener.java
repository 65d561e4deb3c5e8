package com.calrevan.client.ui;

import com.calrevan.client.coreflow.dialog.CommonDialogBuilder;

/** A notice about the consultation was read: the screen is back to composing. */
final class PrediagnosisConfirmListener implements CommonDialogBuilder.ConfirmListener {
    private final PrediagnosisActivity activity;

    PrediagnosisConfirmListener(PrediagnosisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void confirm() {
        PrediagnosisActivity.resetState(activity);
    }

    @Override
    public void cancel() {
        PrediagnosisActivity.resetState(activity);
    }
}
