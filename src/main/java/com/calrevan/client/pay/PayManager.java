/*
 * Holds one shared payment session: each startPay overload installs a channel and a result
 * listener and asks the channel to pay, and the SDK result hooks turn result codes into listener
 * calls. A new start replaces the earlier session and release clears it. Without a listener,
 * success and cancel are saved as a per-user payState value and failures are dropped. Status
 * queries report through the same listener via PayStatusCallback.
 */
package com.calrevan.client.pay;

import android.app.Activity;

import com.calrevan.client.pay.channel2.AliPayChannel;
import com.calrevan.client.pay.channel2.PayChannel;
import com.calrevan.client.pay.channel2.WxPayChannel;
import com.calrevan.client.pay.handler.PayResultHandler;
import com.calrevan.client.order.pay.view.PayCallbackView;
import com.calrevan.common.AppSettings;
import com.calrevan.common.bean.CounterStats;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.utils.StringUtils;

import com.tencent.mm.sdk.modelbase.BaseResp;

import eku.framework.http.HttpClient2;

import java.util.HashMap;
import java.util.Map;

public final class PayManager {

    private static PayManager instance;
    private PayChannel payChannel;
    /**
     * Package-visible so PayStatusCallback can read it when a query reply arrives, so the listener
     * set at reply time, not at query time, is notified.
     */
    PayCallbackView payResultListener;

    public static PayManager getInstance() {
        if (null == instance) {
            instance = new PayManager();
        }

        return instance;
    }

    /**
     * 微信付款
     */
    public final void startPay(Activity activity, CounterStats counterStats, PayCallbackView listener) {
        payChannel = new WxPayChannel(activity, listener);
        payResultListener = listener;

        dispatchPay(counterStats);
    }

    /**
     * 处理微信付款结果
     */
    public final void onWeixinResp(BaseResp resp) {
        if (null == resp) {
            if(null != payResultListener) {
                payResultListener.onPayFailed(-1, "支付失败");
            }
        }else if (resp.getType() == 5) {// 微信支付响应
            if (resp.errCode == 0) {// 成功.
                if(null != payResultListener) {
                    payResultListener.onPaySuccess();
                } else {
                    // Without a listener the outcome is kept under key payState in the store named
                    // "pay" plus the user id, 1 for success and 2 for cancel; user 42 writes to
                    // store pay42.
                    PrefsStore.getInstance().useStore("pay" + AppSettings.getInstance().getUserId()).
                            putInt("payState", 1);
                }

            } else if (resp.errCode == -2) {// 取消
                if(null != payResultListener) {
                    payResultListener.onPayCancel();
                } else {
                    PrefsStore.getInstance().useStore("pay" + AppSettings.getInstance().getUserId()).
                            putInt("payState", 2);
                }

            } else {// 其他错误
                // A null or empty message is replaced with a default hint before it is passed on;
                // with no listener this error is not saved.
                if (null == resp.errStr || resp.errStr.equals("")) {
                    resp.errStr = "请检查微信是否登录过期";
                }

                if(null != payResultListener) {
                    payResultListener.onPayFailed(resp.errCode, resp.errStr);
                }
            }
        }
    }

    /**
     * 支付宝付款
     */
    public final void startPay(Activity activity, CounterStats counterStats, PayCallbackView listener,
                               PayResultHandler handler) {
        // 支付宝SDK
        payChannel = new AliPayChannel(activity, listener, handler);
        // Channel first, then listener, then dispatch, the same order as the WeChat overload, so
        // dispatchPay uses the channel just set.
        payResultListener = listener;
        dispatchPay(counterStats);
    }

    /**
     * 处理支付宝付款结果
     */
    public final void onAlipayResult(String result) {
        if (StringUtils.isEmpty(result)) {
            if (null != payResultListener) {
                payResultListener.onPayFailed(-1, "付款失败");
            }
        } else {
            // Results are compared as exact strings: "9000" counts as success and "6001" as
            // cancel, saved as payState 1 and 2 when there is no listener; "8000" produces no
            // callback at all, and any other string is a failure with code -1.
            if (String.valueOf("9000").equals(result)) {
                if (null != payResultListener) {
                    payResultListener.onPaySuccess();
                } else {
                    PrefsStore.getInstance().useStore("pay" + AppSettings.getInstance().getUserId()).
                                putInt("payState", 1);
                }
            } else if (String.valueOf("6001").equals(result)) {
                if (null != payResultListener) {
                    payResultListener.onPayCancel();
                } else {
                    PrefsStore.getInstance().useStore("pay" + AppSettings.getInstance().getUserId()).
                                putInt("payState", 2);
                }
            } else if (String.valueOf("8000").equals(result)) {
                // 不作处理
            } else {// 其他显示支付失败
                if (null != payResultListener) {
                    payResultListener.onPayFailed(-1, "付款失败");
                }
            }
        }
    }

    /**
     * 通知付款渠道创建订单
     */
    private void dispatchPay(CounterStats counterStats) {
        // Requires payChannel to be set; it is called only from the startPay overloads, right
        // after the assignment.
        payChannel.pay(counterStats);
    }

    /**
     * 查询订单付款状态
     * @param activity
     * @param orderId    订单id
     * @param suborderId
     */
    public final void queryPayStatus(Activity activity, long orderId, int suborderId) {
        // The suborder id is sent as the "type" parameter; PayStatusCallback handles the reply
        // through this manager's listener.
        Map<String, String> map = new HashMap<String, String>();
        map.put("orderId", String.valueOf(orderId));
        map.put("type", String.valueOf(suborderId));

        HttpClient2.getInstance().post(activity, "/account_rmb/pay/query_order_pay_status.json", map, new PayStatusCallback(this));
    }

    /**
     * set payment  result callback
     */
    public final void setPayResultListener(PayCallbackView callback) {
        payResultListener = callback;
    }

    /**
     * release the result callback and the pay channel
     */
    public final void release() {
        // SDK results that arrive after this find no listener, so success and cancel go to the
        // preference store.
        payResultListener = null;
        payChannel = null;
    }
}
