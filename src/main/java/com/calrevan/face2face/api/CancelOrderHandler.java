/*
 * Forwards HTTP client events for a cancel-order request to an OrderCancelCallback: start goes to
 * onRequestStart, replies to onResult, and failures to onError with only the message.
 */
package com.calrevan.face2face.api;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.face2face.callback.OrderCancelCallback;
import eku.framework.http.HttpCallback;

final class CancelOrderHandler implements HttpCallback {
    final OrderCancelCallback callback;

    CancelOrderHandler(OrderCancelCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onStart() {
        callback.onRequestStart();
    }

    @Override
    public final void onFinish() {
    }

    /**
     * The payload is cast to JSONObject and passed on with its code unchecked, so the callback
     * must tell success from refusal.
     */
    @Override
    public final <T> void onSuccess(int code, T data) {
        callback.onResult(code, (JSONObject) data);
    }

    @Override
    public final void onError(int code, String msg) {
        callback.onError(msg);
    }
}
