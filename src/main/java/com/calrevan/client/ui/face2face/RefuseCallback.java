package com.calrevan.client.ui.face2face;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.callback.EventCallback;
import com.calrevan.common.utils.ToastUtils;
import eku.framework.http.HttpCallback;

/**
 * Adapts HttpCallback to EventCallback. Success goes to onProgress, while errors only show a toast
 * and never reach the listener.
 */
final class RefuseCallback implements HttpCallback {
    final EventCallback listener;

    RefuseCallback(EventCallback eventCallback) {
        listener = eventCallback;
    }

    @Override
    public final void onError(int i, String s) {
        ToastUtils.showToast(s);
    }

    @Override
    public final <T> void onSuccess(int i, T t) {
        listener.onProgress(i, (JSONObject) t);
    }

    @Override
    public final void onFinish() {
        listener.onFinish();
    }

    @Override
    public final void onStart() {
        listener.onStart();
    }
}
