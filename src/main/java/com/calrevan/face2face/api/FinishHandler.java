package com.calrevan.face2face.api;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.face2face.callback.AppointCallback;
import eku.framework.http.HttpCallback;

final class FinishHandler implements HttpCallback {
    final AppointCallback callback;

    FinishHandler(AppointCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onStart() {
        callback.onRequestStart();
    }

    @Override
    public final void onFinish() {
        callback.onRequestFinish();
    }

    /**
     * Only code 0 counts as success. Any other code reports the server's _msg text through
     * onFailure. The cast runs before the switch, so the payload must be a JSONObject even on
     * success.
     */
    @Override
    public final <T> void onSuccess(int code, T data) {
        JSONObject json = (JSONObject) data;
        switch (code) {
            case 0:
                callback.onSuccess();
                break;
            default:
                callback.onFailure(json.getString("_msg"));
                break;
        }
    }

    @Override
    public final void onError(int code, String msg) {
        callback.onError(msg);
    }
}
