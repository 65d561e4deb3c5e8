/*
 * Turns the reply to the cancel-attention request into one outcome. Code 0 calls onCancelSuccess
 * on the DetailCallback, and any other code toasts the text MessageUtils.getMsg reads from the
 * body. Start and finish are ignored, and transport errors only toast.
 */
package com.calrevan.face2face.api;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.face2face.callback.DetailCallback;
import eku.framework.http.HttpCallback;

final class CancelAttentionCallback implements HttpCallback {
    final DetailCallback callback;

    CancelAttentionCallback(DetailCallback callback) {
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
        JSONObject jo = (JSONObject) json;
        if (code == 0) {
            // The null check lets callers pass no callback. A code-0 reply then produces no
            // visible effect.
            if (callback != null) {
                callback.onCancelSuccess();
            }
        } else {
            ToastUtils.showToast(MessageUtils.getMsg(jo));
        }

    }

    @Override
    public final void onError(int code, String msg) {
        ToastUtils.showToast(msg);
    }
}
