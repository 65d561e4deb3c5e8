package com.calrevan.client.ui.doctor.activity;

import android.content.Intent;

import com.calrevan.client.ui.AppointDiagnosisActivity;
import com.calrevan.client.ui.manager.LoginChecker;

/**
 * Signed in after tapping the doctor page's apply button: the consultation request to the doctor opens.
 */
final class ApplyLoginCallback implements LoginChecker.Callback {

    private final DoctorDetailActivity activity;

    ApplyLoginCallback(DoctorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoggedIn() {
        activity.startActivity(new Intent(activity, AppointDiagnosisActivity.class).putExtra("DoctorInfo", activity.doctor));
    }
}
