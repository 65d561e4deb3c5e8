/*
 * Asks the doctor detail activity to load its doctor data again when tapped; the reload itself
 * happens inside the activity.
 */
package com.calrevan.face2face.activity;

import android.view.View;

final class DetailReloadClickListener implements View.OnClickListener {
    private final DoctorDetailNewActivity activity;

    private DetailReloadClickListener(DoctorDetailNewActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(DoctorDetailNewActivity activity) {
        return new DetailReloadClickListener(activity);
    }

    @Override
    public final void onClick(View it) {
        activity.reloadDoctorDetail();
    }
}
