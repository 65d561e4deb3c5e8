/*
 * Forwards HTTP client events for a cancel-appeal request to a CancelAppealCallback: start goes to
 * onRequestStart, replies to onResult, and failures to onError with only the message.
 */
package com.calrevan.face2face.api;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.face2face.callback.CancelAppealCallback;
import eku.framework.http.HttpCallback;

final class CancelAppealHandler implements HttpCallback {
    final CancelAppealCallback callback;

    CancelAppealHandler(CancelAppealCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onStart() {
        callback.onRequestStart();
    }

    @Override
    public final void onFinish() {
    }

    /**
     * Every reply code reaches onResult unfiltered, so the callback decides what counts as
     * success.
     */
    @Override
    public final <T> void onSuccess(int content, T data) {
        callback.onResult(content, (JSONObject) data);
    }

    @Override
    public final void onError(int code, String msg) {
        callback.onError(msg);
    }
}
