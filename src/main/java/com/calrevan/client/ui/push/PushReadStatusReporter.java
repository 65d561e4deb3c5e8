/*
 * Marks a push as read by posting its id under "sn" to the read-status endpoint, with a fresh
 * callback that ignores the result.
 */
package com.calrevan.client.ui.push;

import eku.framework.http.HttpClient2;

import java.util.HashMap;
import java.util.Map;

/**
 * 推送状态上报
 */
public final class PushReadStatusReporter {

    public static void updatePushReadStatus(String pushId) {
        Map<String, String> params = new HashMap<>();
        params.put("sn", pushId);
        HttpClient2.getInstance().post(null, "/app/update_push_read_status.json", params, new PushReadCallback());
    }
}
