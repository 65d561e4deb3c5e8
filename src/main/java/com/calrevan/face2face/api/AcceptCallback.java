package com.calrevan.face2face.api;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.callback.EventCallback;
import com.calrevan.common.utils.ToastUtils;
import eku.framework.http.HttpCallback;

/**
 * Every success code, zero or not, goes to onCancel, so the caller decides. Transport errors
 * only show a toast.
 */
final class AcceptCallback implements HttpCallback {
    final EventCallback callback;

    AcceptCallback(EventCallback callback) {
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
        callback.onCancel(code, (JSONObject) json);
    }

    @Override
    public final void onError(int code, String msg) {
        ToastUtils.showToast(msg);
    }
}
