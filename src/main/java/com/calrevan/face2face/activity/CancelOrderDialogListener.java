/*
 * Answers the cancel-order confirmation dialog: confirming calls the presenter's submit, while
 * cancelling does nothing here.
 */
package com.calrevan.face2face.activity;

import com.calrevan.common.view.DialogHelper;

final class CancelOrderDialogListener implements DialogHelper.DialogCallback {
    final Face2FaceCancelOrderActivity activity;

    CancelOrderDialogListener(Face2FaceCancelOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        activity.presenter.submit();
    }

    @Override
    public final void onCancel() {}
}
