/*
 * Reports the result of the user's chosen location submission to a ResponseCallback; start, result
 * and error are passed on, and finish is ignored.
 */
package com.calrevan.prediagnosis;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.prediagnosis.home.city.callback.ResponseCallback;
import eku.framework.http.HttpCallback;

final class GeolocationCallback implements HttpCallback {

    final ResponseCallback listener;

    GeolocationCallback(ResponseCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void onStart() {
        listener.onStart();
    }

    @Override
    public final void onFinish() {

    }

    @Override
    public final <T> void onSuccess(int errno, T data) {
        JSONObject json = (JSONObject) data;
        // The first argument, named errno here, is handed unchanged to onResult, so the listener
        // decides what each value means.
        listener.onResult(errno, json);
    }

    @Override
    public final void onError(int type, String message) {
        listener.onError(message);
    }

}
