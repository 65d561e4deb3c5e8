/*
 * Starts WeChat payments. pay first checks that the WeChat app is installed, then hands the order
 * stats and this channel to WeixinPayer. sendRequest sends a PayReq through the IWXAPI registered
 * in the constructor. Start, failure and error outcomes all go to the PayCallbackView.
 */
package com.calrevan.client.pay.channel2;

import android.app.Activity;

import com.calrevan.client.pay.channel.WeixinPayer;
import com.calrevan.client.order.pay.view.PayCallbackView;
import com.calrevan.common.bean.CounterStats;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public final class WxPayChannel implements PayChannel {

    private PayCallbackView callback;

    private IWXAPI api;
    private WeixinPayer payChannel;
    private Activity activity;

    public WxPayChannel(Activity activity, PayCallbackView callback) {
        this.callback = callback;
        // The API object is created and registered once per channel, before any pay or sendReq
        // call uses it.
        api = WXAPIFactory.createWXAPI(activity, null);
        api.registerApp("YOUR_WX_APP_ID");
        payChannel = new WeixinPayer();
        this.activity = activity;
    }

    @Override
    public void pay(CounterStats statsBean) {
        // Without the WeChat app the payer is never called, and the view gets failure code -1 with
        // a prompt to install the client.
        if (api.isWXAppInstalled()) {
            payChannel.pay(activity, statsBean, this);
        } else {
            callback.onPayFailed(-1, "请安装微信客户端");
        }
    }

    public void onPayStarted() {
        callback.onPayStarted();
    }

    public void sendRequest(Object req) {
        callback.showLoading();
        // req must be a PayReq; any other type fails the cast after the loading indicator is
        // shown.
        api.sendReq((PayReq) req);
    }

    public void onPayFailed(int failedCode, String errorMsg) {
        callback.onPayFailed(failedCode, errorMsg);
    }

    public void onPayError(int errorCode, String errorMsg) {
        callback.onPayFailed(errorCode, errorMsg);
    }
}
