/*
 * Reloads the detail screen on click by calling the activity's static reloadDetail with the
 * activity bound at construction.
 */
package com.calrevan.face2face.activity;

import android.view.View;

final class FaceDetailRefreshClickListener implements View.OnClickListener {
    final Face2FaceDetailActivity activity;

    FaceDetailRefreshClickListener(Face2FaceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Face2FaceDetailActivity.reloadDetail(activity);
    }
}
