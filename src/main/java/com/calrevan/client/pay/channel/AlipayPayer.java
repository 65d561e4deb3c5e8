/*
 * Starts an Alipay payment: pay posts the order fields to the server, and payWithSdk runs the SDK
 * call on a worker thread whose result comes back as a Handler message.
 */
package com.calrevan.client.pay.channel;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.calrevan.client.pay.channel2.AliPayChannel;
import com.calrevan.common.bean.CounterStats;

import eku.framework.http.HttpClient2;

import java.util.HashMap;
import java.util.Map;

public final class AlipayPayer {

    /**
     * Package-visible so AlipayOrderCallback reports to the same channel.
     */
    AliPayChannel listener;

    public AlipayPayer(AliPayChannel listener) {
        super();
        this.listener = listener;
    }

    public final void pay(Activity activity, CounterStats counterStats) {
        Map<String, String> params = new HashMap<String, String>();
        // id becomes orderId and level becomes type; type, updatedAt and flags are sent as
        // discountId, couponId and balancePay only when positive, so a zero value leaves them out.
        params.put("orderId", String.valueOf(counterStats.id));// 订单ID
        params.put("type", String.valueOf(counterStats.level));

        if (counterStats.type > 0) {
            params.put("discountId", String.valueOf(counterStats.type));
        }

        if (counterStats.updatedAt > 0) {
            params.put("couponId", String.valueOf(counterStats.updatedAt));
        }

        if (counterStats.flags > 0) {
            params.put("balancePay", String.valueOf(counterStats.flags));
        }

        HttpClient2.getInstance().post(activity, "/account_rmb/pay/ali_pay_sdk_begin_order.json",
                params, new AlipayOrderCallback(this));
    }

    public final void payWithSdk(String payInfo, com.alipay.sdk.app.PayTask aliPay, Handler handler) {
        try {
            AlipayThread thread = new AlipayThread(this, aliPay, payInfo, handler);
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();

            // If the thread cannot be started, a message with what 0 and an empty result is sent,
            // the same what code the worker uses for its parsed result.
            Message msg = handler.obtainMessage(0);
            msg.obj = "";
            handler.sendMessage(msg);
        }
    }
}
