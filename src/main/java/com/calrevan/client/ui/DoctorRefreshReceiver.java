/*
 * Broadcast receiver bound to the doctor filter screen: whatever the intent holds, it calls
 * reloadDoctors.
 */
package com.calrevan.client.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A doctor's video changed elsewhere ("refresh_doctor_video"): the list loads again. */
final class DoctorRefreshReceiver extends BroadcastReceiver {

    private final DoctorFiltrateActivity activity;

    DoctorRefreshReceiver(DoctorFiltrateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // No extras are read, so every broadcast received causes a full reload.
        activity.reloadDoctors();
    }
}
