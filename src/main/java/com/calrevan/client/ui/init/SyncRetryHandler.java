package com.calrevan.client.ui.init;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.order.OrderApi;
import eku.framework.http.HttpClient2;

import java.util.HashMap;
import java.util.Map;

/**
 * Brings the screens up to date after a server event: the face-to-face lists and the home status
 * mark reload a visit; a consultation, its waiting room and a health-check order are fetched again,
 * and their callbacks tell the screens (each failed fetch is retried, at most three times in all).
 */
public final class SyncRetryHandler {

    /** Failed fetches so far, shared by every callback of this handler. */
    int retryCount;

    public void syncOrder(long faceToFaceOrderId) {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(EkuApplication.appContext);
        Intent refresh = new Intent("eku_client_my_face2face_refresh");
        refresh.putExtra("faceToFaceOrderId", faceToFaceOrderId);
        manager.sendBroadcast(refresh);
        Intent point = new Intent("home_face_status_point_action");
        point.putExtra("faceToFaceOrderId", faceToFaceOrderId);
        manager.sendBroadcast(point);
    }

    public void fetchWaitingRoomOrder(long orderId) {
        OrderApi.getOrderWaitingRoomInfo(orderId, new WaitingRoomCallback(this, orderId));
    }

    public void fetchDiagnoseInfo(long orderId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", String.valueOf(orderId));
        HttpClient2.getInstance().post(null, "/order/info_simple.json", params, new DiagnoseInfoCallback(this, orderId));
    }

    public void fetchPhysicalOrder(long orderId) {
        OrderApi.getOrderDetail(orderId, new PhysicalOrderCallback(this, orderId));
    }
}
