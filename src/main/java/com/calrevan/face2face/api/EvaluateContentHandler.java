/*
 * Carries the written-evaluation request's events to an OrderEvaluateCallback: onRequestStart at
 * start, onResult with the code and JSONObject body on every reply, and onError with the message
 * on failure.
 */
package com.calrevan.face2face.api;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.face2face.callback.OrderEvaluateCallback;
import eku.framework.http.HttpCallback;

final class EvaluateContentHandler implements HttpCallback {
    final OrderEvaluateCallback callback;

    EvaluateContentHandler(OrderEvaluateCallback callback) {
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
     * Every reply code, success or not, goes to onResult.
     */
    @Override
    public final <T> void onSuccess(int code, T data) {
        callback.onResult(code, (JSONObject) data);
    }

    @Override
    public final void onError(int code, String msg) {
        callback.onError(msg);
    }
}
