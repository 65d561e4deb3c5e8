/*
 * Opens the clinic intro popup on the doctor detail activity when tapped; the dismiss-intro
 * listener closes it again through its own method.
 */
package com.calrevan.face2face.activity;

import android.view.View;

final class DetailShowIntroClickListener implements View.OnClickListener {
    private final DoctorDetailNewActivity activity;

    private DetailShowIntroClickListener(DoctorDetailNewActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(DoctorDetailNewActivity activity) {
        return new DetailShowIntroClickListener(activity);
    }

    @Override
    public final void onClick(View it) {
        activity.showClinicIntroPopup();
    }
}
