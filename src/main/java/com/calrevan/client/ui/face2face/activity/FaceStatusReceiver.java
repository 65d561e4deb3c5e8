package com.calrevan.client.ui.face2face.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On news of a visit (its status changed, a message came): my visits are loaded again.
 */
final class FaceStatusReceiver extends BroadcastReceiver {

    private final MyFace2FaceActivity activity;

    FaceStatusReceiver(MyFace2FaceActivity activity, byte unused) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.onRefresh();
    }
}
