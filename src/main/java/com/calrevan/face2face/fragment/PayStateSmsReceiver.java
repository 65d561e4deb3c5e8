/*
 * Broadcast receiver that requests the order detail again when the SMS reminder subscription
 * success action arrives. Unlike the confirm-order receiver, it does not close the page. Other
 * actions are ignored.
 */
package com.calrevan.face2face.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PayStateSmsReceiver extends BroadcastReceiver {
    final PayStateFragment fragment;

    PayStateSmsReceiver(PayStateFragment payStateFragment) {
        this.fragment = payStateFragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("subscribe_doctor_schedule_sms_remind_success")) {
            this.fragment.requestOrderDetail();
        }
    }
}
