/*
 * Handles the subscribe-by-SMS prompt. Confirming opens SubscribeSMSActivity for the owner's
 * doctor, with request code 1 on the owner's activity; cancelling does nothing.
 */
package com.calrevan.face2face.activity;

import android.content.Intent;

import com.calrevan.common.view.DialogHelper;

final class SubscribeDialogListener implements DialogHelper.DialogCallback {

    final SubscribeResponseCallback owner;

    SubscribeDialogListener(SubscribeResponseCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onConfirm() {
        Intent intent = new Intent(owner.activity, SubscribeSMSActivity.class);
        intent.putExtra("DoctorId", owner.activity.doctorId);
        owner.activity.startActivityForResult(intent, 1);
    }

    @Override
    public final void onCancel() { }
}
