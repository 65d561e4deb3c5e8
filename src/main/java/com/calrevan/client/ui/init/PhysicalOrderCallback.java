/*
 * Handles the answer to a physical-order fetch made by SyncRetryHandler. On success it may update
 * the stored remind entity and broadcast a new-message reminder. It always broadcasts a refresh of
 * the physical order. On failure it refetches the same order while the handler's shared retry
 * count allows.
 */
package com.calrevan.client.ui.init;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.EkuApplication;
import com.calrevan.common.reminder.MsgRemindHelper;
import com.calrevan.common.reminder.PhysicalMsgRemindEntity;
import com.calrevan.prediagnosis.home.bean.PhysicalOrder;
import com.calrevan.prediagnosis.home.callback.PayCallback;

final class PhysicalOrderCallback implements PayCallback {
    final SyncRetryHandler handler;
    final long orderId;

    PhysicalOrderCallback(SyncRetryHandler syncRetryHandler, long orderId) {
        handler = syncRetryHandler;
        this.orderId = orderId;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onSuccess(int code, JSONObject response) {
        // Only code 0 is acted on; every other code is ignored silently, with no retry.
        switch (code) {
            case 0:
                PhysicalOrder physicalOrder = JSONObject.parseObject(response.getString("order"), PhysicalOrder.class);
                // Statuses 4 and 5 are not reminded of new messages
                if (!(physicalOrder.getStatus() == 4 || physicalOrder.getStatus() == 5 || MsgRemindHelper.updateRemindEntity(physicalOrder, "underway_physical_json", PhysicalMsgRemindEntity.class) <= 0)) {
                    Intent intent = new Intent("home_new_msg_remind_action");
                    LocalBroadcastManager.getInstance(EkuApplication.appContext).sendBroadcast(intent);
                }
                // Sent for every code-0 response, whether or not a reminder went out.
                Intent refreshIntent = new Intent("physical_order_refresh");
                LocalBroadcastManager.getInstance(EkuApplication.appContext).sendBroadcast(refreshIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onError(String error) {
        // The count is shared through the handler, so starting from 0 only the first three
        // failures trigger fetchPhysicalOrder.
        handler.retryCount++;
        if (handler.retryCount <= 3) {
            handler.fetchPhysicalOrder(orderId);
        }
    }
}
