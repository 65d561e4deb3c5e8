package com.calrevan.client.ui.doctor.activity;

import android.content.Intent;

import com.calrevan.client.ui.AppointDiagnosisActivity;
import com.calrevan.client.ui.manager.LoginChecker;

/**
 * Signed in after tapping the doctor page's appointment row: the consultation request to the doctor opens.
 */
final class AppointLoginCallback implements LoginChecker.Callback {

    private final DoctorDetailActivity activity;

    AppointLoginCallback(DoctorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoggedIn() {
        activity.startActivity(new Intent(activity, AppointDiagnosisActivity.class).putExtra("DoctorInfo", activity.doctor));
    }
}
