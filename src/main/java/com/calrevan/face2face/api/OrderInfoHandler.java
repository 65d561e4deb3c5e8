/*
 * Bridges the order info request to a Face2FaceInfoCallback, pairing showLoading and hideLoading
 * around the request and passing the server code on unfiltered.
 */
package com.calrevan.face2face.api;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.face2face.callback.Face2FaceInfoCallback;
import eku.framework.http.HttpCallback;

final class OrderInfoHandler implements HttpCallback {
    final Face2FaceInfoCallback callback;

    OrderInfoHandler(Face2FaceInfoCallback callback) {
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

    /**
     * Results go to onInfoResult rather than onLaunchResult; otherwise it behaves like InitiateHandler.
     */
    @Override
    public final <T> void onSuccess(int code, T data) {
        callback.onInfoResult(code, (JSONObject) data);
    }

    @Override
    public final void onError(int code, String msg) {
        // Any transport error, whatever its code or message, just switches the callback to its
        // empty state.
        callback.showEmpty();
    }
}
