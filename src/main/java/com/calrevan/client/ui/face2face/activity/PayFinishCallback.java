/*
 * Dialog callback in which only the cancel button acts, closing the pay screen with finish;
 * confirm leaves the screen open.
 */
package com.calrevan.client.ui.face2face.activity;

import com.calrevan.common.view.DialogHelper;

final class PayFinishCallback implements DialogHelper.DialogCallback {

    final PayActivity activity;

    PayFinishCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
    }

    @Override
    public final void onCancel() {
        activity.finish();
    }
}
