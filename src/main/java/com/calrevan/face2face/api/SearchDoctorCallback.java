package com.calrevan.face2face.api;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.face2face.callback.ListCallback;
import eku.framework.http.HttpCallback;

/**
 * Only finish is forwarded, not start. A server failure goes to onSearchFailed with "_msg", and a
 * transport error goes to onError, so the caller tells them apart.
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
            callback.onSearchResult(jo);
        } else {
            callback.onSearchFailed(jo.getString("_msg"));
        }
    }

    @Override
    public final void onError(int code, String msg) {
        callback.onError(msg);
    }
}
