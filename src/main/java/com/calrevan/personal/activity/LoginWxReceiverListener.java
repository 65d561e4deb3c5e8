/*
 * Receiver listener that responds to each incoming Wechat message by asking WechatAuthManager to
 * request an access token, passing the login activity and its handler.
 */
package com.calrevan.personal.activity;

import com.calrevan.personal.WechatAuthManager;
import com.calrevan.personal.wxapi.WXMsgReceiver;

final class LoginWxReceiverListener implements WXMsgReceiver.OnReceiveListener {

    final LoginActivity activity;

    LoginWxReceiverListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive() {
        WechatAuthManager.getInstance().requestAccessToken(activity, activity.handler);
    }

}
