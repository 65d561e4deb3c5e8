/*
 * Submits the rejection reason for the activity's appointment: a blank reason stops at a notice,
 * otherwise the text goes to the activity's reason loader with a listener that acts only when
 * loading completes.
 */
package com.calrevan.client.ui;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.R;
import com.calrevan.client.ui.listener.DataListener;

/**
 * Sends why the user does not keep the appointment. Once the server took it, the appointments are
 * told ("eku_client_appointment_action") and the screen closes.
 */
final class RejectSubmitClickListener implements View.OnClickListener {

    private final RejectAppointmentActivity activity;

    RejectSubmitClickListener(RejectAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Trimmed first, so input of only spaces counts as empty and is never sent.
        String text = activity.reasonInput.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(activity, R.string.reject_reason_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        activity.reason.commitRejectReason(activity.appointment.getID(), text, new DataListener() {
            // Intermediate data is ignored; only the completed load below notifies and closes.
            @Override
            public void onDataReceived(JSONObject content) {
            }

            @Override
            public void onDataLoaded(JSONObject result) {
                Toast.makeText(activity, R.string.reject_reason_sent, Toast.LENGTH_SHORT).show();
                // A local broadcast, so only receivers inside this app that registered this action
                // refresh their appointments; it is sent before the activity finishes.
                LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("eku_client_appointment_action"));
                activity.finish();
            }
        });
    }
}
