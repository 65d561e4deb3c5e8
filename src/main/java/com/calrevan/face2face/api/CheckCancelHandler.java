/*
 * Forwards HTTP client events for the cancel check to a CancelCheckCallback, mapping start to
 * onRequestStart, any reply to onResult and a failure to onError.
 */
package com.calrevan.face2face.api;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.face2face.callback.CancelCheckCallback;
import eku.framework.http.HttpCallback;

final class CheckCancelHandler implements HttpCallback {
    final CancelCheckCallback callback;

    CheckCancelHandler(CancelCheckCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onStart() {
        callback.onRequestStart();
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final <T> void onSuccess(int code, T data) {
        callback.onResult(code, (JSONObject) data);
    }

    /**
     * The error code is dropped, and only the message reaches the callback.
     */
    @Override
    public final void onError(int code, String msg) {
        callback.onError(msg);
    }
}
