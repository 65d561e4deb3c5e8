/*
 * Routes replies to the QR-code check request into a QrCodeCheckCallback: every reply goes to
 * onResult with its code, failures go to onError, and start and finish are ignored.
 */
package com.calrevan.face2face.api;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.face2face.callback.QrCodeCheckCallback;
import eku.framework.http.HttpCallback;

final class CheckQrCodeHandler implements HttpCallback {
    final QrCodeCheckCallback callback;

    CheckQrCodeHandler(QrCodeCheckCallback callback) {
        this.callback = callback;
    }

    /**
     * The callback hears nothing when the request starts.
     */
    @Override
    public final void onStart() {
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final <T> void onSuccess(int code, T data) {
        callback.onResult(code, (JSONObject) data);
    }

    @Override
    public final void onError(int code, String msg) {
        callback.onError(msg);
    }
}
