package com.calrevan.client.ui;

import android.content.Intent;
import android.view.View;

/** "Find a doctor" beside a nurse's consultation: the doctors, to choose by area and department. */
final class FindDoctorClickListener implements View.OnClickListener {

    private final ConsultantDetailActivity activity;

    FindDoctorClickListener(ConsultantDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, DoctorFiltrateActivity.class));
    }
}
