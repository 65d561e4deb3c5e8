package com.calrevan.face2face.api;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.face2face.callback.DetailCallback;
import eku.framework.http.HttpCallback;

/**
 * onStart is forwarded but onFinish is not, so the caller sees the start and then either doctor
 * info or an error.
 */
final class DoctorInfoCallback implements HttpCallback {

    final DetailCallback callback;

    DoctorInfoCallback(DetailCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onStart() {
        callback.onStart();
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final <T> void onSuccess(int code, T json) {
        JSONObject jo = (JSONObject) json;
        if (code == 0) {
            callback.onDoctorInfo(jo);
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
