/*
 * Drives a Face2FaceInfoCallback through one request: loading shows on start and hides on finish,
 * the reply goes to onMessageResult with its code and JSONObject body, and a failure shows only
 * its message as a toast.
 */
package com.calrevan.face2face.api;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.face2face.callback.Face2FaceInfoCallback;
import eku.framework.http.HttpCallback;

final class RefuseHandler implements HttpCallback {
    final Face2FaceInfoCallback callback;

    RefuseHandler(Face2FaceInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onStart() {
        callback.showLoading();
    }

    @Override
    public final void onFinish() {
        callback.hideLoading();
    }

    @Override
    public final <T> void onSuccess(int code, T data) {
        // Results arrive through onMessageResult, which keeps them apart from the other
        // Face2FaceInfoCallback result methods.
        callback.onMessageResult(code, (JSONObject) data);
    }

    /**
     * On failure the callback gets no error call; the message appears only as a toast.
     */
    @Override
    public final void onError(int code, String msg) {
        ToastUtils.showToast(msg);
    }
}
