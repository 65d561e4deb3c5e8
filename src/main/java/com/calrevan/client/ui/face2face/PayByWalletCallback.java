/*
 * Adapts the wallet-payment HttpCallback for a PayRequestCallback. A successful response becomes
 * onPayResult with the server's code and JSON. The start and finish events pass straight through.
 */
package com.calrevan.client.ui.face2face;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.client.ui.face2face.callback.PayRequestCallback;
import eku.framework.http.HttpCallback;

/**
 * Forwards to PayRequestCallback. Errors only show a toast, and the listener hears just onFinish and
 * onStart.
 */
final class PayByWalletCallback implements HttpCallback {
    final PayRequestCallback listener;

    PayByWalletCallback(PayRequestCallback callback) {
        listener = callback;
    }

    @Override
    public final void onError(int errCode, String msg) {
        // Because the listener gets no error call, UI state set in onStart must be undone in
        // onFinish rather than on failure.
        ToastUtils.showToast(msg);
    }

    @Override
    public final <T> void onSuccess(int errCode, T data) {
        // A non-zero server code still arrives here, so the listener must check errCode for
        // payment success.
        listener.onPayResult(errCode, (JSONObject) data);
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
