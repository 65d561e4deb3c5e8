package com.calrevan.face2face.fragment;

import com.calrevan.common.view.DialogHelper.DialogCallback;

final class ConfirmOrderRetryDialogCallback implements DialogCallback {
    final Face2faceConfirmOrderFragment fragment;

    ConfirmOrderRetryDialogCallback(Face2faceConfirmOrderFragment face2faceConfirmOrderFragment) {
        this.fragment = face2faceConfirmOrderFragment;
    }

    /**
     * Confirm does nothing. Only cancelling runs onPayRefused, so after confirm the page stays as
     * it is.
     */
    @Override // com.calrevan.common.view.DialogHelper.DialogCallback
    public final void onConfirm() {
    }

    @Override // com.calrevan.common.view.DialogHelper.DialogCallback
    public final void onCancel() {
        this.fragment.onPayRefused();
    }
}
