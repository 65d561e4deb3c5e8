package com.calrevan.face2face.api;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.face2face.callback.CallPhoneCallback;
import eku.framework.http.HttpCallback;

final class CallPhoneHandler implements HttpCallback {
    final CallPhoneCallback callback;

    CallPhoneHandler(CallPhoneCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onStart() {
        callback.onRequestStart();
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final <T> void onSuccess(int code, T data) {
        if (code == 0) {
            callback.onSuccess();
        } else {
            callback.onResult(code, (JSONObject) data);
        }
    }

    /**
     * Unlike the other order handlers shown, the error message is dropped and only onResult
     * is signalled, with an empty body.
     */
    @Override
    public final void onError(int code, String msg) {
        callback.onResult(code, new JSONObject());
    }
}
