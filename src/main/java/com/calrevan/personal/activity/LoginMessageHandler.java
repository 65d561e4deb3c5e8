/*
 * Maps LoginActivity message codes to actions. These are starting a third-party login with a type
 * argument, rebuilding the banner video, or showing a toast. Message 3 must carry a JSONObject,
 * whose openid and access_token are copied onto the activity before that login starts.
 */
package com.calrevan.personal.activity;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.personal.WechatAuthManager;

/**
 * Message responses.
 * @see LoginActivity
 */
final class LoginMessageHandler implements Handler.Callback {
    final LoginActivity loginActivity;

    LoginMessageHandler(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // Codes 1 and 4 log in through QQ and Weibo, code 3 through WeChat; code 2 rebuilds the
        // banner video; unknown codes are ignored.
        switch (msg.what) {
            case 1:
                LoginActivity.loginByThirdParty(loginActivity, 1);
                break;
            case 2:
                LoginActivity.initBannerVideo(loginActivity);
                break;
            case 3:
                // A non-JSONObject obj throws ClassCastException here. Missing keys leave openId
                // or accessToken null.
                JSONObject jsonObject = (JSONObject) msg.obj;
                loginActivity.openId = jsonObject.getString("openid");
                loginActivity.accessToken = jsonObject.getString("access_token");
                LoginActivity.loginByThirdParty(loginActivity, 2);
                // The WeChat auth dialog is closed only after the login call returns.
                WechatAuthManager.getInstance().dismissDialog();
                break;
            case 4:
                LoginActivity.loginByThirdParty(loginActivity, 0);
                break;
            case 5:
                // Shows msg.obj as text. A null obj is shown as "null" by String.valueOf.
                ToastUtils.showToast(String.valueOf(msg.obj));
                break;
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
