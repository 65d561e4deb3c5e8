/*
 * Calls onRequestStart, then posts the pubOrderId with the chosen businessType through
 * PubOrderRequest. The answer goes to onResponse and a failure's message to onError.
 */
package com.calrevan.client.utils.presenter.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.utils.callback.SelectBranchCallback;
import com.calrevan.client.utils.presenter.SelectBranchPresenter;

/**
 * Sends the service chosen for a public order (1 = an online consultation, 2 = a visit) to
 * /pub_order/choose_business_type.json.
 */
public class SelectBranchPresenterImpl implements SelectBranchPresenter {
    private final SelectBranchCallback callback;

    public SelectBranchPresenterImpl(SelectBranchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void submitChoice(Context context, long pubOrderId, int businessType) {
        callback.onRequestStart();
        // PubOrderRequest reads the trailing strings as name/value pairs: pubOrderId 7 with type 2
        // sends {"pubOrderId":"7","businessType":"2"}. The type is not checked, so any int is sent
        // as given.
        PubOrderRequest.post(context, "/pub_order/choose_business_type.json", pubOrderId, new PubOrderRequest.Answer() {
            @Override
            public void onAnswer(int code, JSONObject data) {
                callback.onResponse(code, data);
            }

            @Override
            public void onFailed(String msg) {
                callback.onError(msg);
            }
        }, "businessType", String.valueOf(businessType));
    }
}
