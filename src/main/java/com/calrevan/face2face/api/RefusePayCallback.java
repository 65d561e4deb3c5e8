package com.calrevan.face2face.api;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.callback.EventCallback;
import com.calrevan.common.utils.ToastUtils;
import eku.framework.http.HttpCallback;

/**
 * Every success code, zero or not, goes to onProgress for the caller to judge. Transport
 * errors only toast and never reach the callback.
 */
final class RefusePayCallback implements HttpCallback {
    final EventCallback callback;

    RefusePayCallback(EventCallback callback) {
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
        callback.onProgress(code, (JSONObject) json);
    }

    @Override
    public final void onError(int code, String msg) {
        ToastUtils.showToast(msg);
    }
}
