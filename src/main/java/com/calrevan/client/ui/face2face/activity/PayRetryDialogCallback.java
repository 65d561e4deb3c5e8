package com.calrevan.client.ui.face2face.activity;

import com.calrevan.client.pay.PayManager;
import com.calrevan.client.views.PayProgressDialog;
import com.calrevan.common.view.DialogHelper;

final class PayRetryDialogCallback implements DialogHelper.DialogCallback {

    final PayStatusListener listener;

    PayRetryDialogCallback(PayStatusListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the confirm dialog, creating it on first use, then restarts payment for this order
     * with the screen's order type.
     */
    @Override
    public final void onConfirm() {
        if (null == listener.activity.cancelOrderDialog) {
            listener.activity.cancelOrderDialog = PayProgressDialog.create(listener.activity, 0);
        }
        listener.activity.cancelOrderDialog.show();
        PayManager.getInstance().queryPayStatus(listener.activity, listener.activity.orderId, listener.activity.orderType);
    }

    @Override
    public final void onCancel() {

    }

}
