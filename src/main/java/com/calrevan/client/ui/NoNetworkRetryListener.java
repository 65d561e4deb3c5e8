package com.calrevan.client.ui;

import android.view.View;

/** Retry on the doctor list's no-network view: the doctors load again. */
final class NoNetworkRetryListener implements View.OnClickListener {

    private final DoctorFiltrateActivity activity;

    NoNetworkRetryListener(DoctorFiltrateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.reloadDoctors();
    }
}
