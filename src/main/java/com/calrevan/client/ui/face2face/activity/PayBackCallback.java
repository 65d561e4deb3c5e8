/*
 * Dialog callback whose confirm button cancels the screen's order through PayActivity.cancelOrder;
 * its cancel button changes nothing.
 */
package com.calrevan.client.ui.face2face.activity;

import com.calrevan.common.view.DialogHelper;

final class PayBackCallback implements DialogHelper.DialogCallback {

    final PayActivity activity;

    PayBackCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm() {
        PayActivity.cancelOrder(activity);
    }
}
