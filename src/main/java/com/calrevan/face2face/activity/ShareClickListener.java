/*
 * Fetches the order detail again for the detail activity when tapped.
 */
package com.calrevan.face2face.activity;

import android.view.View;

import com.calrevan.face2face.api.FaceToFaceApi;

final class ShareClickListener implements View.OnClickListener {
    final Face2FaceDetailActivity activity;

    ShareClickListener(Face2FaceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        // Uses the activity's current order id and hands the results to its timeline loader.
        FaceToFaceApi.getDetail(this.activity, this.activity.orderId, this.activity.timelineLoader);
    }
}
