/*
 * Implements the manager's DoctorLoadCallback for the consultant page: a loaded doctor is stored
 * on the page before bindDoctor runs.
 */
package com.calrevan.client.ui;

import android.widget.Toast;

import com.calrevan.client.ui.manager.DoctorLoadCallback;
import com.calrevan.common.bean.Doctor;

/** The doctor read by id: his page shows him. */
final class DoctorLoadHandler implements DoctorLoadCallback {

    private final ConsultantDetailActivity activity;

    DoctorLoadHandler(ConsultantDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDoctorLoaded(Doctor doctor) {
        activity.doctor = doctor;
        activity.bindDoctor();
    }

    @Override
    public void onFailed(String message) {
        // An empty message marks a failure with nothing to say, so no toast appears.
        if (!message.isEmpty()) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }
}
