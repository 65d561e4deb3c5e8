/*
 * Reloads the doctor detail data when the attached view is clicked, by calling loadDoctorDetail on
 * the activity it holds.
 */
package com.calrevan.face2face.activity;

import android.view.View;

final class DoctorDetailRefreshListener implements View.OnClickListener {

    final DoctorDetailNewActivity activity;

    DoctorDetailRefreshListener(DoctorDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.loadDoctorDetail();
    }
}
