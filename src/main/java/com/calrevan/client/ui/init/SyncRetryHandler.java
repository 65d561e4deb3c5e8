package com.calrevan.client.ui.init;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.calrevan.client.EkuApplication;

/**
 * Brings the screens up to date after a face-to-face push: the face-to-face lists and the home
 * status mark reload the order.
 */
public final class SyncRetryHandler {

    public void syncOrder(long faceToFaceOrderId) {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(EkuApplication.appContext);
        Intent refresh = new Intent("eku_client_my_face2face_refresh");
        refresh.putExtra("faceToFaceOrderId", faceToFaceOrderId);
        manager.sendBroadcast(refresh);
        Intent point = new Intent("home_face_status_point_action");
        point.putExtra("faceToFaceOrderId", faceToFaceOrderId);
        manager.sendBroadcast(point);
    }
}
