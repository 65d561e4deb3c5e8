/*
 * Carries the evaluation request's events to an OrderEvaluateCallback: onRequestStart at start,
 * onResult with the code and body on each reply, and onError with only the message.
 */
package com.calrevan.face2face.api;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.face2face.callback.OrderEvaluateCallback;
import eku.framework.http.HttpCallback;

final class EvaluateHandler implements HttpCallback {
    final OrderEvaluateCallback callback;

    EvaluateHandler(OrderEvaluateCallback callback) {
        this.callback = callback;
    }

    /**
     * Only start is signalled, and onFinish stays silent, so onResult or onError is the last call
     * the callback gets.
     */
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

    @Override
    public final void onError(int code, String msg) {
        callback.onError(msg);
    }
}
