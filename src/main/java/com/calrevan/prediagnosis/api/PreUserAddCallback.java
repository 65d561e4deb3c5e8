/*
 * Handles the reply to adding a pre-user. The JSON goes to the caller's callback if one was given;
 * otherwise the server message from the reply is shown as a toast. Network errors toast the error
 * text.
 */
package com.calrevan.prediagnosis.api;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.state.GuideCallback;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.common.utils.ToastUtils;
import eku.framework.http.HttpCallback;

final class PreUserAddCallback implements HttpCallback {
    final PreUserManager owner;
    final GuideCallback callback;
    
    PreUserAddCallback(PreUserManager owner, GuideCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }
    
    @Override
    public final void onStart() {
    }
    
    @Override
    public final <T> void onSuccess(int statusCode, T response) {
        JSONObject reply = (JSONObject) response;
        // The status code is not checked, so failure replies also reach the callback.
        if (callback != null) {
            callback.onConfirmWithData(reply);
        } else {
            ToastUtils.showToast(MessageUtils.getMsg(reply));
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
