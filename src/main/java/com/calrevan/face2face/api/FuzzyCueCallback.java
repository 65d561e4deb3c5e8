/*
 * Passes a code-0 reply body to onNamesResult as a JSONObject. Any other code, a transport error,
 * start or finish produces no call at all, so the caller hears nothing when the request fails.
 */
package com.calrevan.face2face.api;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.face2face.callback.ListCallback;
import eku.framework.http.HttpCallback;

final class FuzzyCueCallback implements HttpCallback {

    final ListCallback callback;

    FuzzyCueCallback(ListCallback callback) {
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
        if (code == 0) {
            callback.onNamesResult((JSONObject) json);
        }
    }

    @Override
    public final void onError(int code, String msg) {

    }
}
