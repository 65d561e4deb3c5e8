/*
 * Relays the pay info request's lifecycle one-to-one onto an EventCallback: onStart, onFinish and
 * onSuccess pass straight through, so the caller sees events in the HTTP layer's order.
 */
package com.calrevan.face2face.api;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.callback.EventCallback;
import eku.framework.http.HttpCallback;

final class PayInfoHandler implements HttpCallback {
    final EventCallback callback;

    PayInfoHandler(EventCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onStart() {
        callback.onStart();
    }

    @Override
    public final void onFinish() {
        callback.onFinish();
    }

    @Override
    public final <T> void onSuccess(int code, T data) {
        // The code is not checked here, so non-zero server codes reach onSuccess too.
        callback.onSuccess(code, (JSONObject) data);
    }

    /**
     * Transport errors reach the callback only as text through onMessage; the error code is
     * dropped.
     */
    @Override
    public final void onError(int code, String msg) {
        callback.onMessage(msg);
    }
}
