/*
 * Handles the answer to a waiting-room order fetch. On code 0 it turns the whole response into a
 * WaitingRoomDiagnoseInfo and marks whether the order has triage. It attaches the first message as
 * JSON text and sends one local broadcast. Failures refetch through SyncRetryHandler under the
 * same three-retry budget as the other init callbacks.
 */
package com.calrevan.client.ui.init;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.EkuApplication;
import com.calrevan.prediagnosis.home.bean.WaitingRoomDiagnoseInfo;
import com.calrevan.prediagnosis.home.callback.PayCallback;

final class WaitingRoomCallback implements PayCallback {
    final SyncRetryHandler handler;
    final long orderId;

    WaitingRoomCallback(SyncRetryHandler syncRetryHandler, long orderId) {
        handler = syncRetryHandler;
        this.orderId = orderId;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onSuccess(int code, JSONObject response) {
        if (code == 0) {
            Intent intent = new Intent();
            intent.setAction("waiting_room_status_update_action");
            intent.putExtra("isDiagnosisOrder", true);
            // The whole response is parsed, not just "order", and getOrder() below relies on the
            // response containing an "order" object.
            WaitingRoomDiagnoseInfo diagnoseInfo = JSON.parseObject(response.toString(), WaitingRoomDiagnoseInfo.class);
            // Only the presence of the key counts, so a triageDepartment that is present but null
            // still marks the order as triaged.
            if (response.getJSONObject("order").containsKey("triageDepartment")) {
                diagnoseInfo.getOrder().setTriage(true);
            } else {
                diagnoseInfo.getOrder().setTriage(false);
            }
            intent.putExtra("diagnosisOrder", diagnoseInfo);
            // Receivers get an empty string when the order has no "msgs" entries.
            String msgString = "";
            if (response.getJSONObject("order").containsKey("msgs")
                    && !response.getJSONObject("order").getJSONArray("msgs").isEmpty()) {
                // Only the first message is sent, serialized back to a JSON string; the rest of
                // the array is not forwarded.
                msgString = response.getJSONObject("order").getJSONArray("msgs").getJSONObject(0).toJSONString();
            }
            intent.putExtra("msgString", msgString);
            // Without an application context the broadcast is skipped and the parsed result is
            // discarded.
            if (EkuApplication.appContext != null) {
                LocalBroadcastManager.getInstance(EkuApplication.appContext).sendBroadcast(intent);
            }
        }
    }

    @Override
    public final void onError(String error) {
        // Starting from 0, three failures refetch the order and the fourth gives up.
        handler.retryCount++;
        if (handler.retryCount <= 3) {
            handler.fetchWaitingRoomOrder(orderId);
        }
    }
}
