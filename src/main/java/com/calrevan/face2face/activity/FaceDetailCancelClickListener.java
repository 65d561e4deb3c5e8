package com.calrevan.face2face.activity;

import android.view.View;

/**
 * A click asks whether the current order can be cancelled, which opens the cancel screen.
 */
final class FaceDetailCancelClickListener implements View.OnClickListener {
    final Face2FaceDetailActivity activity;

    FaceDetailCancelClickListener(Face2FaceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.cancelCheckHelper.requestCancel(activity, activity.orderId);
    }
}
