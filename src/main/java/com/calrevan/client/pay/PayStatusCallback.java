/*
 * Maps the payment-status query reply onto the PayManager's current result listener: start, the
 * paid outcome, server failure and transport error each become a separate query callback.
 */
package com.calrevan.client.pay;

import com.alibaba.fastjson.JSONObject;

import eku.framework.http.HttpCallback;

final class PayStatusCallback implements HttpCallback {

    final PayManager manager;

    PayStatusCallback(PayManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public final void onStart() {
        manager.payResultListener.onQueryStart();
    }

    @Override
    public final void onFinish() {

    }

    @Override
    public final <T> void onSuccess(int action, T data) {
        JSONObject json = (JSONObject) data;
        if (action == 0) {
            // With action 0, payResult 1 means paid and 5 means failed with an empty message; any
            // other value, including 0 when the key is absent, is reported as pending.
            int payResultId = json.getIntValue("payResult");
            if (payResultId == 1) {
                manager.payResultListener.onQuerySuccess();
            } else if (payResultId == 5) {
                manager.payResultListener.onQueryFailed(payResultId, "");
            } else {
                manager.payResultListener.onQueryPending();
            }
        } else {
            // A nonzero action is a server-side failure; its code and the body's _msg go to the
            // listener.
            String msg = json.getString("_msg");

            manager.payResultListener.onQueryFailed(action, msg);
        }
    }

    @Override
    public final void onError(int action, String errMsg) {
        new StringBuilder().append(errMsg);
        manager.payResultListener.onQueryError();
    }
}
