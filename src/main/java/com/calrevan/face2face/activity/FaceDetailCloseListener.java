/*
 * Finishes the face-to-face detail activity when its close view is clicked; instances come only
 * from the static create, which hides the concrete type behind OnClickListener.
 */
package com.calrevan.face2face.activity;

import android.view.View;

/**
 * 当面详情界面关闭
 */
final class FaceDetailCloseListener implements View.OnClickListener {
    private final Face2FaceDetailActivity activity;

    private FaceDetailCloseListener(Face2FaceDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(Face2FaceDetailActivity activity) {
        return new FaceDetailCloseListener(activity);
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
