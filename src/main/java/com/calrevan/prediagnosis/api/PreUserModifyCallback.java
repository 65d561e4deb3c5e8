/*
 * Handles the reply to modifying a pre-user. Any reply, whatever its status, goes to the caller's
 * callback when one was given, and a network error only shows its message as a toast. The
 * manager's stored list is not updated here.
 */
package com.calrevan.prediagnosis.api;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.state.GuideCallback;
import com.calrevan.common.utils.ToastUtils;
import eku.framework.http.HttpCallback;

final class PreUserModifyCallback implements HttpCallback {
    final PreUserManager owner;
    final GuideCallback callback;
    
    PreUserModifyCallback(PreUserManager owner, GuideCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }
    
    @Override
    public final void onStart() {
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
    
    @Override
    public final void onFinish() {
    }
}
