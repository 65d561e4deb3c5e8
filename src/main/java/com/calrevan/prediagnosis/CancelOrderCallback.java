/*
 * Relays the order cancellation response to a ConsultCallback, passing on start, typed success and
 * message-only errors; the finish event is not forwarded.
 */
package com.calrevan.prediagnosis;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.prediagnosis.home.callback.ConsultCallback;
import eku.framework.http.HttpCallback;

final class CancelOrderCallback implements HttpCallback {

    final ConsultCallback target;

    CancelOrderCallback(ConsultCallback target) {
        this.target = target;
    }

    @Override
    public final void onStart() {
        target.onStart();
    }

    @Override
    public final void onFinish() {

    }

    @Override
    public final <T> void onSuccess(int type, T data) {
        // The cast throws ClassCastException if the payload is not a JSONObject.
        target.onSuccess(type, (JSONObject) data);
    }

    @Override
    public final void onError(int type, String message) {
        target.onError(message);
    }

}
