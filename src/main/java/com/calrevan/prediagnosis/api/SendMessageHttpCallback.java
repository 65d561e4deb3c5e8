/*
 * Passes MessageSender upload results to its SendCallback: replies go to onConfirmWithData,
 * network errors to onFailure, and onFinish calls onConfirm. Each call first checks that the
 * sender's current callback field is non-null, but goes to the callback captured when this object
 * was built.
 */
package com.calrevan.prediagnosis.api;

import com.alibaba.fastjson.JSONObject;
import eku.framework.http.HttpCallback;

final class SendMessageHttpCallback implements HttpCallback {
    final MessageSender owner;
    final MessageSender.SendCallback callback;
    
    SendMessageHttpCallback(MessageSender owner, MessageSender.SendCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }
    
    @Override
    public final void onStart() {}
    
    @Override
    public final void onFinish() {
        if (null != owner.callback) {
            callback.onConfirm();
        }
    }
    
    @Override
    public final <T> void onSuccess(int statusCode, T response) {
        if (null != owner.callback) {
            callback.onConfirmWithData((JSONObject) response);
        }
    }
    
    @Override
    public final void onError(int responseCode, String error) {
        if (null != owner.callback) {
            callback.onFailure();
        }
    }
}
