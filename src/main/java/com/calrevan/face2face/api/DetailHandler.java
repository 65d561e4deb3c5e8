/*
 * Feeds the order detail request's events into a TimelineCallback: onRequestStart on start,
 * onResult with the code and JSONObject body on any reply, and onError with the message on
 * failure.
 */
package com.calrevan.face2face.api;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.face2face.callback.TimelineCallback;
import eku.framework.http.HttpCallback;

final class DetailHandler implements HttpCallback {
    final TimelineCallback callback;

    DetailHandler(TimelineCallback callback) {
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
     * The numeric error code is not passed on.
     */
    @Override
    public final void onError(int code, String msg) {
        callback.onError(msg);
    }
}
