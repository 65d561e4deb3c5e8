/*
 * Handles the attention list reply for DoctorAttentionRequest through the request's view field,
 * which requestAttention sets from callback before posting. Loading shows at start and onConfirm
 * at finish. Code 0 passes the body to onConfirmWithData, any other code toasts its _msg text, and
 * an error calls onFailure. Each view call is skipped once clear has set view to null.
 */
package com.calrevan.face2face.request;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.utils.ToastUtils;

import eku.framework.http.HttpCallback;

final class AttentionListCallback implements HttpCallback {

    final DoctorAttentionRequest request;

    AttentionListCallback(DoctorAttentionRequest request) {
        this.request = request;
    }

    @Override
    public final void onStart() {
        if (request.view != null) {
            request.view.showLoading();
        }
    }

    @Override
    public final void onFinish() {
        if (request.view != null) {
            request.view.onConfirm();
        }
    }

    @Override
    public final <T> void onSuccess(int resultCode, T body) {
        JSONObject data = (JSONObject) body;
        switch (resultCode) {
            case 0:
                if (request.view != null) {
                    request.view.onConfirmWithData(data);
                }
                break;
            default:
                ToastUtils.showToast(data.getString("_msg"));
                break;
        }
    }

    @Override
    public final void onError(int errorType, String msg) {
        if (request.view != null) {
            request.view.onFailure();
        }
    }

}
