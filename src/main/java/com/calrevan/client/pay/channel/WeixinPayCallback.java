/*
 * Turns the WeChat order reply into a PayReq and hands it to the WxPayChannel; request start,
 * server failure and transport error go to the same channel.
 */
package com.calrevan.client.pay.channel;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.pay.channel2.WxPayChannel;

import eku.framework.http.HttpCallback;

final class WeixinPayCallback implements HttpCallback {

    /**
     * The payer owns the PayReq created in WeixinPayer.pay; this callback fills that object in
     * place.
     */
    final WeixinPayer payer;
    final WxPayChannel channel;

    WeixinPayCallback(WeixinPayer payer, WxPayChannel channel) {
        super();
        this.payer = payer;
        this.channel = channel;
    }

    @Override
    public final void onStart() {
        channel.onPayStarted();
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final <T> void onSuccess(int action, T data) {
        JSONObject json = (JSONObject) data;

        if (action == 0) {
            // Fields are copied from the reply keys partnerid, prepayid, package, noncestr,
            // timeStamp and sign.
            if (null != json && json.size() > 0) {
                payer.payReq.appId = "YOUR_WX_APP_ID";
                payer.payReq.partnerId = json.getString("partnerid");
                payer.payReq.prepayId = json.getString("prepayid");
                payer.payReq.packageValue = json.getString("package");
                payer.payReq.nonceStr = json.getString("noncestr");
                payer.payReq.timeStamp = json.getString("timeStamp");
                payer.payReq.sign = json.getString("sign");
            }

            channel.sendRequest(payer.payReq);
        } else {
            // A nonzero action reports the body's _msg with the action as the code.
            channel.onPayFailed(action, json.getString("_msg"));
        }
    }

    @Override
    public final void onError(int action, String errMsg) {
        channel.onPayError(action, errMsg);
    }
}
