/*
 * Sends one of a waiting public order's two choices to the server and reports the outcome to a
 * WaitingCallback. Each method first makes an immediate callback, then posts with the order id;
 * continueWaiting routes its answer to onCancelResult or onCancelError and comeTomorrow to
 * onOrderResult or onOrderError, so the screen can tell the two replies apart.
 */
package com.calrevan.client.utils.presenter.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.utils.callback.WaitingCallback;
import com.calrevan.client.utils.presenter.WaitingPresenter;

/**
 * The waiting screen's two choices when no doctor has answered: wait on
 * (/pub_order/continue_wait.json) or ask again tomorrow (/pub_order/next_time_ask.json).
 */
public class WaitingPresenterImpl implements WaitingPresenter {
    private final WaitingCallback callback;

    public WaitingPresenterImpl(WaitingCallback callback) {
        this.callback = callback;
    }

    @Override
    public void continueWaiting(Context context, long pubOrderId) {
        // Runs before the post, so the screen hears it before any answer can arrive.
        callback.onWaitingCancelled();
        // No extra parameters follow the Answer; the order id alone goes with this request.
        PubOrderRequest.post(context, "/pub_order/continue_wait.json", pubOrderId, new PubOrderRequest.Answer() {
            @Override
            public void onAnswer(int code, JSONObject data) {
                callback.onCancelResult(code, data);
            }

            @Override
            public void onFailed(String msg) {
                callback.onCancelError(msg);
            }
        });
    }

    @Override
    public void comeTomorrow(Context context, long pubOrderId) {
        callback.onWaitingStarted();
        PubOrderRequest.post(context, "/pub_order/next_time_ask.json", pubOrderId, new PubOrderRequest.Answer() {
            @Override
            public void onAnswer(int code, JSONObject data) {
                callback.onOrderResult(code, data);
            }

            @Override
            public void onFailed(String msg) {
                callback.onOrderError(msg);
            }
        });
    }
}
