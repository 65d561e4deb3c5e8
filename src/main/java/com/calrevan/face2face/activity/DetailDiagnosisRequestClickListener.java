/*
 * Sends a diagnosis request through the doctor detail activity when tapped; every tap calls
 * through again, because nothing in this class filters repeated taps.
 */
package com.calrevan.face2face.activity;

import android.view.View;

final class DetailDiagnosisRequestClickListener implements View.OnClickListener {
    private final DoctorDetailNewActivity activity;

    private DetailDiagnosisRequestClickListener(DoctorDetailNewActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(DoctorDetailNewActivity activity) {
        return new DetailDiagnosisRequestClickListener(activity);
    }

    @Override
    public final void onClick(View it) {
        activity.sendDiagnosisRequest();
    }
}
