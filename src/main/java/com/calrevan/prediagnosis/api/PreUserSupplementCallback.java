/*
 * Handles the reply to supplementPreUser, the variant that also sends lactation and temperature
 * fields. The JSON reply goes unchanged to the caller's callback if present, and network errors
 * show a toast without calling the callback.
 */
package com.calrevan.prediagnosis.api;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.state.GuideCallback;
import com.calrevan.common.utils.ToastUtils;
import eku.framework.http.HttpCallback;

final class PreUserSupplementCallback implements HttpCallback {
    final PreUserManager owner;
    final GuideCallback callback;
    
    PreUserSupplementCallback(PreUserManager owner, GuideCallback callback) {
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
