package com.calrevan.client.ui.face2face.activity;

import android.view.View;

/**
 * Retry on the request screen when there was no network: loads it again.
 */
final class RetryClickListener implements View.OnClickListener {

    private final Face2FaceLaunchActivity activity;

    RetryClickListener(Face2FaceLaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadData();
    }
}
