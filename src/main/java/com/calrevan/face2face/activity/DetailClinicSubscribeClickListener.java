/*
 * Starts SMS subscription from the clinic section of the doctor detail activity; a second listener
 * covers the detail-page entry, and each calls its own activity method.
 */
package com.calrevan.face2face.activity;

import android.view.View;

final class DetailClinicSubscribeClickListener implements View.OnClickListener {
    private final DoctorDetailNewActivity activity;

    private DetailClinicSubscribeClickListener(DoctorDetailNewActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(DoctorDetailNewActivity activity) {
        return new DetailClinicSubscribeClickListener(activity);
    }

    @Override
    public final void onClick(View it) {
        activity.subscribeSmsFromClinic();
    }
}
