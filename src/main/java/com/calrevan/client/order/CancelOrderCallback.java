/*
 * Adapts the HTTP client's callback to a ConsultCallback for order cancellation, forwarding start,
 * success and error while ignoring finish.
 */
package com.calrevan.client.order;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.prediagnosis.home.callback.ConsultCallback;

import eku.framework.http.HttpCallback;

final class CancelOrderCallback implements HttpCallback {

    final ConsultCallback callback;

    CancelOrderCallback(ConsultCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void onStart() {
        callback.onStart();
    }

    @Override
    public final void onFinish() {

    }

    @Override
    public final <T> void onSuccess(int action, T data) {
        // The payload must be a JSONObject, or this cast throws ClassCastException.
        callback.onSuccess(action, (JSONObject) data);
    }

    @Override
    public final void onError(int action, String errMsg) {
        // The action code is dropped; only the message reaches the caller.
        callback.onError(errMsg);
    }
}
