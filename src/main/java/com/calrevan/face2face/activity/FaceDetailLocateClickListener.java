package com.calrevan.face2face.activity;

import android.view.View;

/**
 * A click asks whether the current order can be cancelled, which opens the cancel screen.
 */
final class FaceDetailLocateClickListener implements View.OnClickListener {
    final Face2FaceDetailActivity activity;

    FaceDetailLocateClickListener(Face2FaceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.cancelCheckHelper.requestCancel(activity, activity.orderId);
    }
}
