/*
 * Posts the WeChat order request for a CounterStats, creating a fresh PayReq that
 * WeixinPayCallback fills from the reply before passing it to the channel.
 */
package com.calrevan.client.pay.channel;

import android.app.Activity;

import com.calrevan.client.pay.channel2.WxPayChannel;
import com.calrevan.common.bean.CounterStats;

import com.tencent.mm.sdk.modelpay.PayReq;

import eku.framework.http.HttpClient2;

import java.util.HashMap;
import java.util.Map;

public final class WeixinPayer {

    PayReq payReq;

    public final void pay(Activity activity, CounterStats counterStats, WxPayChannel listener) {
        // A new PayReq is made on each call, and the callback reads it when the reply arrives.
        payReq = new PayReq();
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", String.valueOf(counterStats.id));// 订单ID
        params.put("type", String.valueOf(counterStats.level));

        // Same parameter mapping as the Alipay order: discountId, couponId and balancePay are sent
        // only for positive values.
        if (counterStats.type > 0) {
            params.put("discountId", String.valueOf(counterStats.type));
        }

        if (counterStats.updatedAt > 0) {
            params.put("couponId", String.valueOf(counterStats.updatedAt));
        }

        if (counterStats.flags > 0) {
            params.put("balancePay", String.valueOf(counterStats.flags));
        }

        HttpClient2.getInstance().post(activity, "/account_rmb/pay/wei_xin_pay_order.json",
                params, new WeixinPayCallback(this, listener));
    }
}
