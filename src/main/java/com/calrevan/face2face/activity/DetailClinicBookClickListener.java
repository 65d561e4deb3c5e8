/*
 * Starts clinic booking on the doctor detail activity when tapped; the listener only forwards the
 * tap, and create is its sole factory.
 */
package com.calrevan.face2face.activity;

import android.view.View;

final class DetailClinicBookClickListener implements View.OnClickListener {
    private final DoctorDetailNewActivity activity;

    private DetailClinicBookClickListener(DoctorDetailNewActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(DoctorDetailNewActivity activity) {
        return new DetailClinicBookClickListener(activity);
    }

    @Override
    public final void onClick(View it) {
        activity.onClinicBookClick();
    }
}
