package com.calrevan.client.ui;

import android.view.View;

/** The appointment row: reads the doctor again before his appointment consultation starts. */
final class AppointClickListener implements View.OnClickListener {

    private final AppointDiagnosisActivity activity;

    AppointClickListener(AppointDiagnosisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppointDiagnosisActivity.startDoctorVisit(activity, activity.doctor.getId());
    }
}
