/*
 * Routes a tap on the clinic intro control to the doctor detail activity's handler; it keeps no
 * state besides the bound activity.
 */
package com.calrevan.face2face.activity;

import android.view.View;

final class DetailClinicIntroClickListener implements View.OnClickListener {
    private final DoctorDetailNewActivity activity;

    private DetailClinicIntroClickListener(DoctorDetailNewActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(DoctorDetailNewActivity activity) {
        return new DetailClinicIntroClickListener(activity);
    }

    @Override
    public final void onClick(View it) {
        activity.onClinicIntroClick();
    }
}
