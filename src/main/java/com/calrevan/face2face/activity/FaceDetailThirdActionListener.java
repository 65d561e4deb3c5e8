package com.calrevan.face2face.activity;

import android.view.View;

/**
 * Built through create(). A click starts the dial-back.
 */
final class FaceDetailThirdActionListener implements View.OnClickListener {
    private final Face2FaceDetailActivity activity;

    private FaceDetailThirdActionListener(Face2FaceDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(Face2FaceDetailActivity activity) {
        return new FaceDetailThirdActionListener(activity);
    }

    @Override
    public final void onClick(View v) {
        activity.startDialBack();
    }
}
