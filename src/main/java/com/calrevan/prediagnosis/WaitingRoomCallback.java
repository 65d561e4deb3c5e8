/*
 * Passes the order waiting room info response to a PayCallback; start, typed success and
 * message-only errors go through, and finish is dropped.
 */
package com.calrevan.prediagnosis;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.prediagnosis.home.callback.PayCallback;
import eku.framework.http.HttpCallback;

final class WaitingRoomCallback implements HttpCallback {

    final PayCallback target;

    WaitingRoomCallback(PayCallback target) {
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
        JSONObject object = (JSONObject) data;
        // The type and the cast object are forwarded unchanged; a payload that is not a JSONObject
        // throws ClassCastException.
        target.onSuccess(type, object);
    }

    @Override
    public final void onError(int type, String message) {
        target.onError(message);
    }

}
