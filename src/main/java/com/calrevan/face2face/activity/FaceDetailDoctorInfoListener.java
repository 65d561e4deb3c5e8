/*
 * The factory hands back only the View.OnClickListener type, hiding the held activity; each click
 * ignores the view and calls openDoctorDetail on that same activity.
 */
package com.calrevan.face2face.activity;

import android.view.View;

/**
 * Built through create(). A click opens the doctor detail.
 */
final class FaceDetailDoctorInfoListener implements View.OnClickListener{
    /**
     * Final, so the listener stays bound to one activity instance for its lifetime.
     */
    private final Face2FaceDetailActivity activity;

    private FaceDetailDoctorInfoListener(Face2FaceDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(Face2FaceDetailActivity activity) {
        return new FaceDetailDoctorInfoListener(activity);
    }

    @Override
    public final void onClick(View v) {
        activity.openDoctorDetail();
    }
}
