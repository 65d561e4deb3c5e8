package com.calrevan.client.ui.fragment;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.common.utils.ToastUtils;

import eku.framework.http.HttpCallback;

/**
 * A reply of the older registration requests: code 0 goes to onDone, any other code and a failed
 * request show their message.
 */
public abstract class RegistReplyCallback implements HttpCallback {

    protected abstract void onDone(JSONObject data);

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public final <T> void onSuccess(int code, T data) {
        if (code == 0) {
            onDone((JSONObject) data);
        } else {
            ToastUtils.showToast(MessageUtils.getMsg((JSONObject) data));
        }
    }

    @Override
    public void onError(int errCode, String msg) {
        ToastUtils.showToast(msg);
    }
}
