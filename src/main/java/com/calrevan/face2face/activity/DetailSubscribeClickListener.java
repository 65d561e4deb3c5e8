/*
 * Starts SMS subscription from the doctor detail page itself, as opposed to the clinic section, by
 * calling the activity's detail-page subscribe method.
 */
package com.calrevan.face2face.activity;

import android.view.View;

final class DetailSubscribeClickListener implements View.OnClickListener {
    private final DoctorDetailNewActivity activity;

    private DetailSubscribeClickListener(DoctorDetailNewActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(DoctorDetailNewActivity activity) {
        return new DetailSubscribeClickListener(activity);
    }

    @Override
    public final void onClick(View it) {
        activity.subscribeSmsFromDetail();
    }
}
