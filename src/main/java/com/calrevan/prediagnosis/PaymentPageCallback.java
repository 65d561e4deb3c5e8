/*
 * Passes the payment page response to a ReportCallback; start and errors go through and finish is
 * ignored.
 */
package com.calrevan.prediagnosis;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.prediagnosis.home.callback.ReportCallback;
import eku.framework.http.HttpCallback;

final class PaymentPageCallback implements HttpCallback {

    final ReportCallback target;

    PaymentPageCallback(ReportCallback target) {
        this.target = target;
    }

    @Override
    public final void onStart() {
        target.onStart();
    }

    @Override
    public final void onFinish() {

    }

    @Override
    public final <T> void onSuccess(int type, T data) {
        // Success goes to onOtherSuccess instead of onSuccess, so a ReportCallback also used for
        // pay info receives this reply through a separate method.
        target.onOtherSuccess(type, (JSONObject) data);
    }

    @Override
    public final void onError(int type, String message) {
        target.onError(message);
    }

}
