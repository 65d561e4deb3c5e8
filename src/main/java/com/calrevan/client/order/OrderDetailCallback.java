/*
 * Relays the order-detail reply to a PayCallback: start and error are forwarded, finish is
 * ignored, and success passes the action with the payload cast to JSONObject.
 */
package com.calrevan.client.order;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.prediagnosis.home.callback.PayCallback;

import eku.framework.http.HttpCallback;

final class OrderDetailCallback implements HttpCallback {

    final PayCallback callback;

    OrderDetailCallback(PayCallback callback) {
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
        callback.onSuccess(action, (JSONObject) data);
    }

    @Override
    public final void onError(int action, String errMsg) {
        // The action code is not passed on; only the message reaches the caller.
        callback.onError(errMsg);
    }
}
