/*
 * Handles the answer from the reject-meeting dialog: confirming sends a request through the
 * activity's presenter with its face-to-face order id, and declining does nothing.
 */
package com.calrevan.face2face.activity;

import com.calrevan.common.view.DialogHelper;

final class CancelDialogCallback implements DialogHelper.DialogCallback {
    final Face2FaceSendActivity activity;

    CancelDialogCallback(Face2FaceSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        this.activity.presenter.requestInfo(this.activity, this.activity.faceToFaceOrderId);
    }

    @Override
    public final void onCancel() {
    }
}
