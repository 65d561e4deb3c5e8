package com.calrevan.face2face.api;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.face2face.callback.AppointCallback;
import eku.framework.http.HttpCallback;

final class SubscribeScheduleReplyHandler implements HttpCallback {
    final AppointCallback callback;

    SubscribeScheduleReplyHandler(AppointCallback callback) {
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

    /**
     * Only code 0 goes to onRefresh. Any other code reports the server's _msg text through
     * onError. The cast runs before the switch, so the payload must be a JSONObject even on
     * success.
     */
    @Override
    public final <T> void onSuccess(int code, T data) {
        JSONObject json = (JSONObject) data;
        switch (code) {
            case 0:
                callback.onRefresh();
                break;
            default:
                callback.onError(json.getString("_msg"));
                break;
        }
    }

    @Override
    public final void onError(int code, String msg) {
        callback.onConnectError(msg);
    }
}
