/*
 * Adapts Alipay payment to PayChannel. pay hands the order stats to AlipayPayer, which receives
 * this channel at construction so it can reach onPayStarted, sendRequest and the failure methods.
 * sendRequest passes the order string to the SDK PayTask together with PayResultHandler. Every
 * outcome is forwarded to the PayCallbackView.
 */
package com.calrevan.client.pay.channel2;

import android.app.Activity;
import android.os.Handler;

import com.calrevan.client.pay.channel.AlipayPayer;
import com.calrevan.client.pay.handler.PayResultHandler;
import com.calrevan.client.order.pay.view.PayCallbackView;
import com.calrevan.common.bean.CounterStats;

public final class AliPayChannel implements PayChannel {

    private PayCallbackView callback;
    private Handler resultHandler;
    private AlipayPayer payChannel;
    private com.alipay.sdk.app.PayTask aliPay;
    private Activity  activity;

    public AliPayChannel(Activity activity, PayCallbackView callback, PayResultHandler handler) {
        this.callback = callback;
        resultHandler = handler;
        // AlipayPayer is given this channel so its callbacks can reach the methods below.
        payChannel = new AlipayPayer(this);
        // One PayTask is created per channel and bound to the given activity.
        aliPay = new com.alipay.sdk.app.PayTask(activity);
        this.activity = activity;
    }

    @Override
    public void pay(CounterStats statsBean) {
        payChannel.pay(activity, statsBean);
    }

    public void onPayStarted() {
        callback.onPayStarted();
    }

    /**
     * req must be a String; any other type fails the cast with ClassCastException after the
     * loading indicator is already showing.
     */
    public void sendRequest(Object req) {
        callback.showLoading();

        payChannel.payWithSdk((String) req, aliPay, resultHandler);
    }

    public void onPayFailed(int failedCode, String errorMsg) {
        callback.onPayFailed(failedCode, errorMsg);
    }

    /**
     * Errors and failures both end in the view's onPayFailed, so the view cannot tell them apart
     * by method.
     */
    public void onPayError(int errorCode, String errorMsg) {
        callback.onPayFailed(errorCode, errorMsg);
    }
}
