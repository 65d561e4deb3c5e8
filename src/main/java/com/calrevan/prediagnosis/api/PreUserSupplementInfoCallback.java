/*
 * Handles the reply to supplementPreUserInfo, which posts to the same endpoint without lactation
 * or temperature. The JSON reply goes to a non-null caller callback, and a network failure toasts
 * the error text and leaves the callback uncalled.
 */
package com.calrevan.prediagnosis.api;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.state.GuideCallback;
import com.calrevan.common.utils.ToastUtils;
import eku.framework.http.HttpCallback;

final class PreUserSupplementInfoCallback implements HttpCallback {
    final PreUserManager owner;
    final GuideCallback callback;

    PreUserSupplementInfoCallback(PreUserManager owner, GuideCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final <T> void onSuccess(int statusCode, T response) {
        if (callback != null) {
            callback.onConfirmWithData((JSONObject) response);
        }
    }

    @Override
    public final void onError(int responseCode, String error) {
        ToastUtils.showToast(error);
    }
}
