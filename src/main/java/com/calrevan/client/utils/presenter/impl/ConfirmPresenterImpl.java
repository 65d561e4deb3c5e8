/*
 * Calls showLoading, then posts only the pubOrderId through PubOrderRequest. The server's code and
 * answer go to onResult; a failure's message goes to onFailure.
 */
package com.calrevan.client.utils.presenter.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.utils.callback.ResultCallback;
import com.calrevan.client.utils.presenter.ConfirmPresenter;

/**
 * The user's confirmation that the public order may wait for the doctors' working hours
 * (/pub_order/confirm_wait_work_time.json).
 */
public class ConfirmPresenterImpl implements ConfirmPresenter {
    private final ResultCallback callback;

    public ConfirmPresenterImpl(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void confirm(Context context, long pubOrderId) {
        callback.showLoading();
        // No extra name/value pairs are passed, so the request's map holds just "pubOrderId".
        PubOrderRequest.post(context, "/pub_order/confirm_wait_work_time.json", pubOrderId, new PubOrderRequest.Answer() {
            @Override
            public void onAnswer(int code, JSONObject data) {
                callback.onResult(code, data);
            }

            @Override
            public void onFailed(String msg) {
                // The HTTP error code is dropped by PubOrderRequest; only its message arrives
                // here.
                callback.onFailure(msg);
            }
        });
    }
}
