package com.calrevan.face2face.activity;

import android.view.View;

final class Mode5ClickListener implements View.OnClickListener {
    final Face2FaceDetailActivity activity;

    Mode5ClickListener(Face2FaceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        // Delegates to the activity's shared action handler with action 5.
        Face2FaceDetailActivity.handleOrderAction(this.activity, 5);
    }
}
