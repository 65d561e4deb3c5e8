package com.calrevan.face2face.api;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.callback.EventCallback;
import eku.framework.http.HttpCallback;

/**
 * All success codes go to onFailure for the caller to judge. Transport errors pass only their
 * message to onError; the code is dropped.
 */
final class AddFaceToFaceCallback implements HttpCallback {
    final EventCallback callback;

    AddFaceToFaceCallback(EventCallback callback) {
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
    public final <T> void onSuccess(int code, T json) {
        callback.onFailure(code, (JSONObject) json);
    }

    @Override
    public final void onError(int code, String msg) {
        callback.onError(msg);
    }
}
