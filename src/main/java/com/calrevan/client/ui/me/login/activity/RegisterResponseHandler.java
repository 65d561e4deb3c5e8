package com.calrevan.client.ui.me.login.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.personal.LoginResultHandler;

import eku.framework.http.HttpCallback;

/**
 * The answer to finishing a third-party registration: the new account is signed in as after a
 * log-in (the user kept, the main screen opened, this screen closed) and the core service is bound
 * to sign it in to the message service; a refusal shows the server's message.
 */
final class RegisterResponseHandler implements HttpCallback {

    private final FinishRegistActivity activity;

    RegisterResponseHandler(FinishRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showProgressDialog();
    }

    @Override
    public <T> void onSuccess(int code, T data) {
        JSONObject json = (JSONObject) data;
        if (code == 0) {
            activity.bindCoreService();
            new LoginResultHandler(activity).handleLoginResult(0, json.getJSONObject("info"), null);
        } else {
            Toast.makeText(activity, json.getString("_msg"), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(int code, String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        activity.dismissProgressDialog();
    }
}
