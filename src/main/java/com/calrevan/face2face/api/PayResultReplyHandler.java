/*
 * Connects the pay result request to an ErrorCallback with no loading feedback, as onStart and
 * onFinish are empty; replies go to handleOrderResponse, transport errors to onOrderFailed.
 */
package com.calrevan.face2face.api;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.face2face.callback.ErrorCallback;
import eku.framework.http.HttpCallback;

final class PayResultReplyHandler implements HttpCallback {
    final ErrorCallback callback;

    PayResultReplyHandler(ErrorCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onFinish() {
    }

    /**
     * Every code is forwarded unfiltered; the callback decides what counts as success.
     */
    @Override
    public final <T> void onSuccess(int code, T data) {
        callback.handleOrderResponse(code, (JSONObject) data);
    }

    @Override
    public final void onError(int code, String msg) {
        // Only the message is passed on; the error code is dropped.
        callback.onOrderFailed(msg);
    }
}
