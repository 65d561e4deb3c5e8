/*
 * Passes the start-off request's events to a StartOffCallback: onRequestStart at start, onResult
 * with the code and JSONObject body on each reply, and onError with only the message.
 */
package com.calrevan.face2face.api;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.face2face.callback.StartOffCallback;
import eku.framework.http.HttpCallback;

final class StartOffHandler implements HttpCallback {
    final StartOffCallback callback;

    StartOffHandler(StartOffCallback callback) {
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
     * The error code is discarded.
     */
    @Override
    public final void onError(int code, String msg) {
        callback.onError(msg);
    }
}
