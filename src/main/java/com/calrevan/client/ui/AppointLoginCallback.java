package com.calrevan.client.ui;

import android.content.Intent;

import com.calrevan.client.ui.manager.LoginChecker;

/** Signed in from the doctor's appointment row: his appointment consultation opens. */
final class AppointLoginCallback implements LoginChecker.Callback {

    private final ConsultantDetailActivity activity;

    AppointLoginCallback(ConsultantDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoggedIn() {
        activity.startActivity(new Intent(activity, AppointDiagnosisActivity.class).putExtra("DoctorInfo", activity.doctor));
    }
}
