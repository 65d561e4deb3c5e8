/*
 * Handles the reply to the Alipay order request: on success it hands the returned order string to
 * the AliPayChannel through sendRequest, and otherwise it reports failure or error to that same
 * channel.
 */
package com.calrevan.client.pay.channel;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.utils.StringUtils;

import eku.framework.http.HttpCallback;

/**
 * Expects the order string at payConf.result. A missing key, empty payConf or empty result is
 * reported through onPayFailed.
 */
final class AlipayOrderCallback implements HttpCallback {

    final AlipayPayer payer;

    AlipayOrderCallback(AlipayPayer payer) {
        super();
        this.payer = payer;
    }

    @Override
    public final void onStart() {
        payer.listener.onPayStarted();
    }

    @Override
    public final void onFinish() {

    }

    @Override
    public final <T> void onSuccess(int action, T data) {
        JSONObject json = (JSONObject) data;
        // Action 0 is success. The nested checks return early only when a non-empty string is
        // found, so any other shape falls through to the single failure call below with code -1.
        if (action == 0) {
            if (json.containsKey("payConf")) {
                json = json.getJSONObject("payConf");
                if(null != json && json.size() > 0) {

                    if(json.containsKey("result")) {
                        String info = json.getString("result");

                        if (!StringUtils.isEmpty(info)) {
                            payer.listener.sendRequest(info);
                            return;
                        }
                    }
                }
            }
            payer.listener.onPayFailed(-1, "支付失败");
        } else {
            // For a nonzero action the server's _msg is passed on, with the action as the failure
            // code.
            String msg = json.getString("_msg");
            payer.listener.onPayFailed(action, msg);
        }
    }

    @Override
    public final void onError(int action, String errMsg) {
        payer.listener.onPayError(action, errMsg);
    }
}
