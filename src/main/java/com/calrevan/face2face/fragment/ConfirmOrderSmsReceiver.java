/*
 * Broadcast receiver that finishes the activity hosting the confirm-order fragment when the SMS
 * reminder subscription success action arrives. Other actions are ignored.
 */
package com.calrevan.face2face.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ConfirmOrderSmsReceiver extends BroadcastReceiver {
    final Face2faceConfirmOrderFragment fragment;

    ConfirmOrderSmsReceiver(Face2faceConfirmOrderFragment face2faceConfirmOrderFragment) {
        this.fragment = face2faceConfirmOrderFragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The action string is matched exactly, including case.
        if (intent.getAction().equals("subscribe_doctor_schedule_sms_remind_success")) {
            this.fragment.getActivity().finish();
        }
    }
}
