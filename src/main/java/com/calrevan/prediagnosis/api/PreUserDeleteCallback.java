/*
 * Handles the reply to deleting a pre-user. The JSON reply goes to the caller's callback, if any,
 * whatever its status code, and network failures toast the error text. With a null callback, a
 * reply is dropped silently.
 */
package com.calrevan.prediagnosis.api;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.state.GuideCallback;
import com.calrevan.common.utils.ToastUtils;
import eku.framework.http.HttpCallback;

final class PreUserDeleteCallback implements HttpCallback {
    final PreUserManager owner;
    final GuideCallback callback;
    
    PreUserDeleteCallback(PreUserManager owner, GuideCallback callback) {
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
