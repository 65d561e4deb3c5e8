package com.calrevan.face2face.activity;

import android.view.View;

/**
 * Built through create(). A click opens the doctor detail.
 */
final class FaceDetailSecondActionListener implements View.OnClickListener{
    private final Face2FaceDetailActivity activity;

    private FaceDetailSecondActionListener(Face2FaceDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(Face2FaceDetailActivity activity) {
        return new FaceDetailSecondActionListener(activity);
    }

    @Override
    public final void onClick(View v) {
        activity.openDoctorDetail();
    }
}
