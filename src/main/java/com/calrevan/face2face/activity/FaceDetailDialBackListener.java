/*
 * The factory hands back only the View.OnClickListener type, so callers cannot reach the held
 * activity; each click ignores the view and calls startDialBack again.
 */
package com.calrevan.face2face.activity;

import android.view.View;

/**
 * Built through create(). A click starts the dial-back.
 */
final class FaceDetailDialBackListener implements View.OnClickListener {
    /**
     * Final, so the listener stays bound to one activity instance for its whole lifetime.
     */
    private final Face2FaceDetailActivity activity;

    private FaceDetailDialBackListener(Face2FaceDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(Face2FaceDetailActivity activity) {
        return new FaceDetailDialBackListener(activity);
    }

    @Override
    public final void onClick(View v) {
        activity.startDialBack();
    }
}
