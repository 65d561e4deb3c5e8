/*
 * Closes the doctor detail activity on tap; the private constructor leaves create as the only way
 * to build one.
 */
package com.calrevan.face2face.activity;

import android.view.View;

final class DetailFinishClickListener implements View.OnClickListener {
    private final DoctorDetailNewActivity activity;

    @Override
    public final void onClick(View it) {
        activity.finish();
    }

    private DetailFinishClickListener(DoctorDetailNewActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(DoctorDetailNewActivity activity) {
        return new DetailFinishClickListener(activity);
    }
}
