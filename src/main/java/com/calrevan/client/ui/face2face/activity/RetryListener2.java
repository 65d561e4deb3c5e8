package com.calrevan.client.ui.face2face.activity;

import android.view.View;

/**
 * Retry on my visits' status view: loads them again.
 */
final class RetryListener2 implements View.OnClickListener {

    private final MyFace2FaceActivity activity;

    RetryListener2(MyFace2FaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onRefresh();
    }
}
