/*
 * Forwards the doctor pay info response to a ReportCallback, passing on start, typed success and
 * message-only errors, and ignoring finish.
 */
package com.calrevan.prediagnosis;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.prediagnosis.home.callback.ReportCallback;
import eku.framework.http.HttpCallback;

final class DoctorPayInfoCallback implements HttpCallback {

    final ReportCallback target;

    DoctorPayInfoCallback(ReportCallback target) {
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
        // PaymentPageCallback reports success on the same interface through onOtherSuccess, so a
        // target shared by both requests receives the two replies through different methods.
        target.onSuccess(type, (JSONObject) data);
    }

    @Override
    public final void onError(int type, String message) {
        target.onError(message);
    }

}
