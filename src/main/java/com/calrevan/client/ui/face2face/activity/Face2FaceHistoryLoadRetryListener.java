package com.calrevan.client.ui.face2face.activity;

import android.view.View;

/**
 * Retry on the finished visits' status view: loads them again.
 */
final class Face2FaceHistoryLoadRetryListener implements View.OnClickListener {

    private final Face2FaceHistoryOrderActivity activity;

    Face2FaceHistoryLoadRetryListener(Face2FaceHistoryOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.listView.startRefreshing();
    }
}
