package com.calrevan.face2face.api;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.face2face.callback.DetailCallback;
import eku.framework.http.HttpCallback;

/**
 * Start and finish are not forwarded, so the caller sees either the doctor info or an error.
 */
final class DoctorInfoCallback implements HttpCallback {

    final DetailCallback callback;

    DoctorInfoCallback(DetailCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final <T> void onSuccess(int code, T json) {
        JSONObject jo = (JSONObject) json;
        if (code == 0) {
            callback.onDetailLoaded(jo);
        } else {
            // For a non-zero code the server's own message is read from "_msg" and reported like a
            // transport error.
            callback.onError(jo.getString("_msg"));
        }
    }

    @Override
    public final void onError(int code, String msg) {
        callback.onError(msg);
    }
}
