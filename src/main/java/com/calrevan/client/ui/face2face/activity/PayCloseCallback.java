/*
 * Dialog callback that routes by the screen's order type on confirm: type 2 shows the closed
 * face-to-face state with the stored status, type 1 shows the refused-payment state, and other
 * types do nothing.
 */
package com.calrevan.client.ui.face2face.activity;

import com.calrevan.common.view.DialogHelper;

final class PayCloseCallback implements DialogHelper.DialogCallback {

    final PayActivity activity;
    final int status;

    PayCloseCallback(PayActivity activity, int status) {
        this.activity = activity;
        this.status = status;
    }

    @Override
    public final void onConfirm() {
        if (activity.orderType == 2) {
            PayActivity.showFace2FaceOrderClosed(activity, status);
        } else if (activity.orderType == 1) {
            PayActivity.showPayRefused(activity);
        }
    }

    @Override
    public final void onCancel() {

    }
}
