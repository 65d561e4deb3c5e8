/*
 * Adapts the HTTP callback of the initiate request onto a Face2FaceInfoCallback: start and finish
 * toggle the loading view, and every reply, whatever its code, goes to onLaunchResult.
 */
package com.calrevan.face2face.api;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.face2face.callback.Face2FaceInfoCallback;
import eku.framework.http.HttpCallback;

final class InitiateHandler implements HttpCallback {
    final Face2FaceInfoCallback callback;

    InitiateHandler(Face2FaceInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onStart() {
        callback.showLoading();
    }

    @Override
    public final void onFinish() {
        callback.hideLoading();
    }

    @Override
    public final <T> void onSuccess(int code, T data) {
        // data is cast to JSONObject unchecked, so a reply of another type throws
        // ClassCastException here.
        callback.onLaunchResult(code, (JSONObject) data);
    }

    /**
     * The error code and message are both dropped; the callback only learns that the request
     * failed.
     */
    @Override
    public final void onError(int code, String msg) {
        callback.showEmpty();
    }
}
