/*
 * The factory hands back only the View.OnClickListener type, hiding the held activity; each click
 * ignores the view and calls openHospitalMap on that same activity.
 */
package com.calrevan.face2face.activity;

import android.view.View;

/**
 * Built through create(). A click opens the hospital map.
 */
final class FaceDetailHospitalMapListener implements View.OnClickListener{
    /**
     * Final, so the listener stays bound to one activity instance for its lifetime.
     */
    private final Face2FaceDetailActivity activity;

    private FaceDetailHospitalMapListener(Face2FaceDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(Face2FaceDetailActivity activity) {
        return new FaceDetailHospitalMapListener(activity);
    }

    @Override
    public final void onClick(View v) {
        activity.openHospitalMap();
    }
}
