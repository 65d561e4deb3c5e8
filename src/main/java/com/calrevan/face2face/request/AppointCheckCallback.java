/*
 * Handles the check_appoint reply for DoctorAttentionRequest by forwarding it to the request's
 * callback field, which is read at each hook. The body goes to onConfirmWithData for every result
 * code, and onConfirm follows at finish. A network error shows a fixed toast instead.
 */
package com.calrevan.face2face.request;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.utils.ToastUtils;

import eku.framework.http.HttpCallback;

final class AppointCheckCallback implements HttpCallback {

    final DoctorAttentionRequest request;

    AppointCheckCallback(DoctorAttentionRequest request) {
        this.request = request;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onFinish() {
        if (request.callback != null) {
            request.callback.onConfirm();
        }
    }

    @Override
    public final <T> void onSuccess(int resultCode, T body) {
        if (request.callback != null) {
            request.callback.onConfirmWithData((JSONObject) body);
        }
    }

    @Override
    public final void onError(int errorType, String msg) {
        ToastUtils.showToast("请求错误，请查看网络连接");
    }
}
