/*
 * Adapts the payment-method HttpCallback for a PayRequestCallback. It keeps the listener it is
 * given and forwards start, finish, success and error to it. It holds no other state.
 */
package com.calrevan.client.ui.face2face;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.ui.face2face.callback.PayRequestCallback;
import eku.framework.http.HttpCallback;

/**
 * Forwards to PayRequestCallback. The error message, success code and response JSON all reach the
 * listener unchanged.
 */
final class PaymentMethodCallback implements HttpCallback {
    final PayRequestCallback listener;

    PaymentMethodCallback(PayRequestCallback callback) {
        listener = callback;
    }

    @Override
    public final void onError(int errCode, String msg) {
        // The HTTP error code is dropped, and only the message reaches the listener.
        listener.onError(msg);
    }

    @Override
    public final <T> void onSuccess(int errCode, T data) {
        // Data is cast to a fastjson JSONObject before it reaches onPaymentMethods.
        listener.onPaymentMethods(errCode, (JSONObject) data);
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
