/*
 * Click listener that switches the doctor detail screen to its appraise tab. Instances come only
 * from the static factory, which wraps the given activity.
 */
package com.calrevan.face2face.activity;

import android.view.View;

final class DoctorDetailAppraiseTabListener implements View.OnClickListener {

    private final DoctorDetailNewActivity activity;

    private DoctorDetailAppraiseTabListener(DoctorDetailNewActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(DoctorDetailNewActivity activity) {
        return new DoctorDetailAppraiseTabListener(activity);
    }

    @Override public final void onClick(View view) {
        activity.showAppraiseTab();
    }
}
