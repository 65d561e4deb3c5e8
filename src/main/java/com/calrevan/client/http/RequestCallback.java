package com.calrevan.client.http;

import com.alibaba.fastjson.JSONObject;

import eku.framework.http.HttpCallback;

/**
 * The older code's reply handler for {@code client.net.ApiClient}: the app's HTTP layer calls it
 * as an {@link HttpCallback}; it hands the reply on as the whole JSON body with its code (0 is
 * success), or the failure's code and message.
 */
public abstract class RequestCallback implements HttpCallback {

    public abstract void requestStart();

    public abstract void requestFinish();

    public abstract void requestSuccess(int code, JSONObject response);

    public abstract void requestFailure(int code, String msg);

    @Override
    public final void onStart() {
        requestStart();
    }

    @Override
    public final <T> void onSuccess(int errCode, T data) {
        requestSuccess(errCode, (JSONObject) data);
    }

    @Override
    public final void onError(int errCode, String msg) {
        requestFailure(errCode, msg);
    }

    @Override
    public final void onFinish() {
        requestFinish();
    }
}
