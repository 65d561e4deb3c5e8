/*
 * One of several thin listeners on the order detail screen that share the static
 * handleOrderAction, each passing its own action code; this one ignores the view.
 */
package com.calrevan.face2face.activity;

import android.view.View;

final class FaceDetailConfirmMeetClickListener implements View.OnClickListener {
    final Face2FaceDetailActivity activity;

    FaceDetailConfirmMeetClickListener(Face2FaceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        // Delegates to the activity's shared action handler with action 1.
        Face2FaceDetailActivity.handleOrderAction(this.activity, 1);
    }
}
