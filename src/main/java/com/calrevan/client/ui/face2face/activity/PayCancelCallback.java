/*
 * Request callback for cancelling an order. It shows the screen's progress while the request runs
 * and hides it in onFinish. Status 0 toasts success and shows the closed face-to-face state, while
 * any other status or a transport error toasts the message.
 */
package com.calrevan.client.ui.face2face.activity;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.callback.EventAdapter;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.common.utils.ToastUtils;

final class PayCancelCallback extends EventAdapter {

    final PayActivity activity;

    PayCancelCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgress(int statusCode, JSONObject bodyMap) {
        if (statusCode == 0) {
            ToastUtils.showToast("取消成功！");
            // On success, showFace2FaceOrderClosed receives statusCode, which is always 0 here.
            PayActivity.showFace2FaceOrderClosed(activity, statusCode);
        } else {
            // Any non-zero status counts as a failure, and its text is read from bodyMap.
            ToastUtils.showToast(MessageUtils.getMsg(bodyMap));
        }
    }

    @Override
    public final void onStart() {
        activity.showProgress();
    }

    @Override
    public final void onFinish() {
        activity.dismissProgress();
    }

    @Override
    public final void onError(String msg) {
        ToastUtils.showToast(msg);
    }
}
