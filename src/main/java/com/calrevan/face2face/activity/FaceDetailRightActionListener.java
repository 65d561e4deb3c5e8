/*
 * The factory hands back only the View.OnClickListener type, hiding the held activity; each click
 * ignores the clicked view and calls handleRightAction on that same activity.
 */
package com.calrevan.face2face.activity;

import android.view.View;

/**
 * Built through create(). A click runs the right-hand action.
 */
final class FaceDetailRightActionListener implements View.OnClickListener {
    /**
     * Final, so the listener stays bound to one activity instance for its lifetime.
     */
    private final Face2FaceDetailActivity activity;

    private FaceDetailRightActionListener(Face2FaceDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(Face2FaceDetailActivity activity) {
        return new FaceDetailRightActionListener(activity);
    }

    @Override
    public final void onClick(View v) {
        activity.handleRightAction();
    }
}
