/*
 * Delivers replies to the QR-code pre-check request to a QrCodeCheckCallback, sending each reply's
 * code and JSONObject body to onFailure and a failure's message to onError; start and finish are
 * ignored.
 */
package com.calrevan.face2face.api;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.face2face.callback.QrCodeCheckCallback;
import eku.framework.http.HttpCallback;

final class PreCheckQrCodeHandler implements HttpCallback {
    final QrCodeCheckCallback callback;

    PreCheckQrCodeHandler(QrCodeCheckCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onFinish() {
    }

    /**
     * This shares QrCodeCheckCallback with CheckQrCodeHandler. Pre-check replies stay separate by going
     * to onFailure.
     */
    @Override
    public final <T> void onSuccess(int code, T data) {
        // Even code 0 lands in onFailure, so the callback must read the code itself.
        callback.onFailure(code, (JSONObject) data);
    }

    @Override
    public final void onError(int code, String msg) {
        callback.onError(msg);
    }
}
