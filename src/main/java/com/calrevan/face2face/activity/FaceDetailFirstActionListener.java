package com.calrevan.face2face.activity;

import android.view.View;

/**
 * Built through create(). A click opens the hospital map.
 */
final class FaceDetailFirstActionListener implements View.OnClickListener{
    private final Face2FaceDetailActivity activity;

    private FaceDetailFirstActionListener(Face2FaceDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(Face2FaceDetailActivity activity) {
        return new FaceDetailFirstActionListener(activity);
    }

    @Override
    public final void onClick(View v) {
        activity.openHospitalMap();
    }
}
