/*
 * Adapts the refuse-pay HttpCallback for an EventCallback. Success becomes onProgress with the
 * server's code and JSON. Errors only show a toast, so the listener never learns of a failure.
 */
package com.calrevan.client.ui.face2face;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.callback.EventCallback;
import com.calrevan.common.utils.ToastUtils;
import eku.framework.http.HttpCallback;

final class RefuseCallback implements HttpCallback {
    final EventCallback listener;

    RefuseCallback(EventCallback eventCallback) {
        listener = eventCallback;
    }

    @Override
    public final void onError(int errCode, String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public final <T> void onSuccess(int errCode, T data) {
        // The server code is passed on unchanged, so a non-zero code also arrives here as
        // progress.
        listener.onProgress(errCode, (JSONObject) data);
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
