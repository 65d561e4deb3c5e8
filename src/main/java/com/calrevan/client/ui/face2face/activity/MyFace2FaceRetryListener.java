package com.calrevan.client.ui.face2face.activity;

import android.view.View;

/**
 * Retry on my visits' status view: loads them again.
 */
final class MyFace2FaceRetryListener implements View.OnClickListener {

    private final MyFace2FaceActivity activity;

    MyFace2FaceRetryListener(MyFace2FaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onRefresh();
    }
}
