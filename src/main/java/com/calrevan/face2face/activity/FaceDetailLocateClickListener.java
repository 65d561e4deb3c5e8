package com.calrevan.face2face.activity;

import android.view.View;

/**
 * A click requests the appointment for the current orderId.
 */
final class FaceDetailLocateClickListener implements View.OnClickListener {
    final Face2FaceDetailActivity activity;

    FaceDetailLocateClickListener(Face2FaceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.appointmentHelper.request(activity, activity.orderId);
    }
}
