package com.calrevan.client.ui.face2face.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On news of a visit: the finished visits are loaded again.
 */
final class Face2FaceHistoryMessageReceiver extends BroadcastReceiver {

    private final Face2FaceHistoryOrderActivity activity;

    Face2FaceHistoryMessageReceiver(Face2FaceHistoryOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.listView.startRefreshing();
    }
}
