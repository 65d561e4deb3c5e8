/*
 * Adapts the HttpCallback events of the is-paying request for a PayRequestCallback. Start and
 * finish pass straight through. Success reaches the listener as onPayCompleted.
 */
package com.calrevan.client.ui.face2face;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.ui.face2face.callback.PayRequestCallback;
import eku.framework.http.HttpCallback;

/**
 * Forwards to PayRequestCallback. On error the message is dropped, and the listener only gets
 * onRetry.
 */
final class IsPayingCallback implements HttpCallback {
    /**
     * Set once in the constructor; every event is forwarded to it.
     */
    final PayRequestCallback listener;

    IsPayingCallback(PayRequestCallback callback) {
        listener = callback;
    }

    @Override
    public final void onError(int errCode, String msg) {
        listener.onRetry();
    }

    @Override
    public final <T> void onSuccess(int errCode, T data) {
        // The response code is passed on unchanged, and data is cast on the assumption that
        // HttpClient2 delivers a fastjson JSONObject.
        listener.onPayCompleted(errCode, (JSONObject) data);
    }

    @Override
    public final void onFinish() {
        listener.onFinish();
    }

    @Override
    public final void onStart() {
        listener.onStart();
    }
}
