/*
 * Routes a click on the order detail screen through the static handleOrderAction, passing the held
 * activity explicitly as its first argument; the clicked view is unused.
 */
package com.calrevan.face2face.activity;

import android.view.View;

/**
 * Click handler that passes action 3 to handleOrderAction.
 */
final class FaceDetailBadEvalClickListener implements View.OnClickListener {
    final Face2FaceDetailActivity activity;

    FaceDetailBadEvalClickListener(Face2FaceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Face2FaceDetailActivity.handleOrderAction(activity, 3);
    }
}
