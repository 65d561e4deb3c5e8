/*
 * HTTP callback for a More-screen request that shows a toast only when the server returns a
 * nonzero code. A code of 0, start, finish and network errors produce no visible effect.
 */
package com.calrevan.personal.activity;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.common.utils.ToastUtils;
import eku.framework.http.HttpCallback;

final class MoreHttpCallback implements HttpCallback {

    final MoreActivity activity;

    MoreHttpCallback(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final <T> void onSuccess(int code, T result) {
        JSONObject data = (JSONObject) result;
        if (code != 0) {
            ToastUtils.showToast(MessageUtils.getMsg(data));
        }
    }

    @Override
    public final void onError(int statusCode, String error) {
    }

}
