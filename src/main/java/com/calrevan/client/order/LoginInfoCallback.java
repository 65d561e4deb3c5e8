/*
 * Turns the reply to the login-info request into a YxLoginListener call with the account and token
 * strings; start, finish and error events are ignored.
 */
package com.calrevan.client.order;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.order.im.YxLoginListener;

import eku.framework.http.HttpCallback;

final class LoginInfoCallback implements HttpCallback {

    final YxLoginListener listener;

    LoginInfoCallback(YxLoginListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onFinish() {

    }

    @Override
    public final <T> void onSuccess(int action, T data) {
        JSONObject json = (JSONObject) data;
        // Only action 0 reaches the listener; any other action returns with no call, so the
        // listener hears nothing on failure.
        if (action == 0) {
            listener.onYxLogin(json.getString("yxAccount"), json.getString("yxToken"));
        }
    }

    @Override
    public final void onError(int action, String errMsg) {

    }
}
