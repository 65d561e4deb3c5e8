/*
 * Request callback that keeps the progress shown from the start until a result or error arrives.
 * Status 0 toasts success and shows the refused-payment state, and any other status or error
 * toasts the message.
 */
package com.calrevan.client.ui.face2face.activity;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.prediagnosis.home.callback.ConsultCallback;

final class PayQueryCallback implements ConsultCallback {

    final PayActivity activity;

    PayQueryCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        activity.showProgress();
    }

    @Override
    public final void onSuccess(int statusCode, JSONObject bodyMap) {
        // Progress is dismissed before branching, so it closes on success and failure codes alike.
        activity.dismissProgress();
        if (statusCode == 0) {
            ToastUtils.showToast("取消成功！");
            PayActivity.showPayRefused(activity);
        } else {
            ToastUtils.showToast(MessageUtils.getMsg(bodyMap));
        }
    }

    @Override
    public final void onError(String message) {
        activity.dismissProgress();
        ToastUtils.showToast(message);
    }
}
