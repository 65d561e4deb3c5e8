package com.calrevan.client.ui.doctor.activity;

import android.view.View;

/**
 * Retry on the doctor page when it could not load: loads it again.
 */
final class RetryClickListener implements View.OnClickListener {

    private final DoctorDetailActivity activity;

    RetryClickListener(DoctorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadDoctor();
    }
}
