/*
 * Delivers the customer's ended prediagnosis order list to a ReferralCallback and splits each
 * reply into success or failure by its result type.
 */
package com.calrevan.prediagnosis;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.prediagnosis.home.callback.ReferralCallback;
import eku.framework.http.HttpCallback;

final class EndListCallback implements HttpCallback {

    final ReferralCallback target;

    EndListCallback(ReferralCallback target) {
        this.target = target;
    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onFinish() {
        // The target's start notification is sent when the request finishes; nothing is sent when
        // it begins.
        target.onStart();
    }

    @Override
    public final <T> void onSuccess(int type, T data) {
        JSONObject json = (JSONObject) data;
        // Only type 0 counts as success; any other type, such as 2, calls onFail with the reply's
        // _msg string.
        if (type == 0) {
            target.onSuccess(json);
        } else {
            target.onFail(json.getString("_msg"));
        }
    }

    @Override
    public final void onError(int type, String message) {
        target.onError(message);
    }

}
