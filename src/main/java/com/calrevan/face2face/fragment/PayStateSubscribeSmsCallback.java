/*
 * Dialog callback whose confirm opens the SMS subscription route with the order's doctor id in the
 * DoctorId extra. Cancel does nothing.
 */
package com.calrevan.face2face.fragment;

import android.content.Intent;

import com.calrevan.common.view.DialogHelper.DialogCallback;
import com.calrevan.mediator.router.UrlRouter;

final class PayStateSubscribeSmsCallback implements DialogCallback {
    final PayStateFragment fragment;

    PayStateSubscribeSmsCallback(PayStateFragment payStateFragment) {
        this.fragment = payStateFragment;
    }

    @Override // com.calrevan.common.view.DialogHelper.DialogCallback
    public final void onConfirm() {
        Intent intent = new Intent();
        // orderModel and its doctor must be loaded before confirm, because both are dereferenced
        // here to read the id.
        intent.putExtra("DoctorId", this.fragment.orderModel.getDoctor().getId());
        UrlRouter.create(this.fragment.getActivity()).allowExternal().openWithIntent("eku_activity://android_user/subscribe_sms", intent);
    }

    @Override // com.calrevan.common.view.DialogHelper.DialogCallback
    public final void onCancel() {
    }
}
