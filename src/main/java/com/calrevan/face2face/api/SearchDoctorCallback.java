package com.calrevan.face2face.api;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.face2face.callback.ListCallback;
import eku.framework.http.HttpCallback;

/**
 * Only finish is forwarded, not start. A server failure goes to onError with "_msg", like a
 * transport error.
 */
final class SearchDoctorCallback implements HttpCallback {
    final ListCallback callback;

    SearchDoctorCallback(ListCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onFinish() {
        callback.onFinish();
    }

    @Override
    public final <T> void onSuccess(int code, T json) {
        JSONObject jo = (JSONObject) json;
        if (code == 0) {
            callback.onResult(jo);
        } else {
            callback.onError(jo.getString("_msg"));
        }
    }

    @Override
    public final void onError(int code, String msg) {
        callback.onError(msg);
    }
}
