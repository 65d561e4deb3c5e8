/*
 * Passes a doctor carried by a broadcast to the followed-doctor activity, so the activity can
 * update that doctor's follow state.
 */
package com.calrevan.face2face.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calrevan.common.bean.Doctor;

final class DoctorReceiver extends BroadcastReceiver {
    final MyDoctorActivity activity;

    DoctorReceiver(MyDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A missing extra yields null, and that null is handed on unchanged.
        this.activity.updateAttention((Doctor) intent.getSerializableExtra("doctor"));
    }
}
