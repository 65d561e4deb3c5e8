/*
 * Adapts the HTTP client's callback to a PackageCallback for the appointment check request,
 * passing on start, success and error and ignoring finish.
 */
package com.calrevan.prediagnosis;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.prediagnosis.home.callback.PackageCallback;
import eku.framework.http.HttpCallback;

final class AppointCheckCallback implements HttpCallback {

    final PackageCallback target;

    AppointCheckCallback(PackageCallback target) {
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
        // The result type is passed through unchanged; the cast throws ClassCastException if the
        // client delivers anything other than a JSONObject.
        target.onSuccess(type, (JSONObject) data);
    }

    @Override
    public final void onError(int type, String message) {
        // Only the message reaches the target; the numeric error type is dropped.
        target.onError(message);
    }

}
