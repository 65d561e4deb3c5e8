/*
 * Delivers the health check order history page to a ServiceCallback, treating result type 0 as
 * success and any other type as a failure described by _msg.
 */
package com.calrevan.prediagnosis;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.prediagnosis.home.callback.ServiceCallback;
import eku.framework.http.HttpCallback;

final class OrderHistoryCallback implements HttpCallback {

    final ServiceCallback target;

    OrderHistoryCallback(ServiceCallback target) {
        this.target = target;
    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onFinish() {
        // The start notification is deferred to finish; onStart above does nothing.
        target.onStart();
    }

    @Override
    public final <T> void onSuccess(int type, T data) {
        JSONObject object = (JSONObject) data;
        // For example, type 1 with {"_msg":"x"} calls onFail("x"), while type 0 hands the whole
        // object to onSuccess.
        if (type == 0) {
            target.onSuccess(object);
        } else {
            target.onFail(object.getString("_msg"));
        }
    }

    @Override
    public final void onError(int type, String message) {
        target.onError(message);
    }

}
