package com.calrevan.face2face.api;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.face2face.callback.AppointCallback;
import eku.framework.http.HttpCallback;

final class SubscribeCodeHandler implements HttpCallback {
    final AppointCallback callback;

    SubscribeCodeHandler(AppointCallback callback) {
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
        JSONObject jo = (JSONObject) json;
        // Code 0 goes to onResult along with the code. Any other server code goes to onError
        // with the message from "_msg". Transport errors go to onConnectError instead.
        switch (code) {
            case 0:
                callback.onResult(code, jo);
                break;
            default:
                callback.onError(jo.getString("_msg"));
                break;
        }
    }

    @Override
    public final void onError(int code, String msg) {
        callback.onConnectError(msg);
    }
}
