/*
 * Turns the reply to the attention request for a doctor into one outcome. Code 0 calls
 * onAttentionSuccess on the DetailCallback, and any other code toasts the server's message. Start
 * and finish are ignored, and transport errors only toast.
 */
package com.calrevan.face2face.api;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.face2face.callback.DetailCallback;
import eku.framework.http.HttpCallback;

final class AttentionCallback implements HttpCallback {
    final DetailCallback callback;

    AttentionCallback(DetailCallback callback) {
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
            // The callback may be null. In that case a code-0 reply passes silently, with no toast
            // and no call.
            if (callback != null) {
                callback.onAttentionSuccess();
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
