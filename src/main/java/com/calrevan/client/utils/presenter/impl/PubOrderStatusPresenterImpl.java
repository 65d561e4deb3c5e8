/*
 * Calls showLoading, then posts only the pubOrderId through PubOrderRequest to the order-info
 * path. The server's code and answer go unchanged to onPubOrderResult; a failure's message goes to
 * onRequestFailed.
 */
package com.calrevan.client.utils.presenter.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.utils.callback.PubOrderCallback;
import com.calrevan.client.utils.presenter.PubOrderStatusPresenter;

/**
 * Asks /pub_order/get_pub_order_info.json for where a public order stands.
 */
public class PubOrderStatusPresenterImpl implements PubOrderStatusPresenter {
    private final PubOrderCallback callback;

    public PubOrderStatusPresenterImpl(PubOrderCallback callback) {
        this.callback = callback;
    }

    @Override
    public void loadPubOrder(Context context, long pubOrderId) {
        callback.showLoading();
        // No extra pairs are passed, so the request carries "pubOrderId" alone.
        PubOrderRequest.post(context, "/pub_order/get_pub_order_info.json", pubOrderId, new PubOrderRequest.Answer() {
            @Override
            public void onAnswer(int code, JSONObject data) {
                callback.onPubOrderResult(code, data);
            }

            @Override
            public void onFailed(String msg) {
                // PubOrderRequest drops the HTTP error code before this point.
                callback.onRequestFailed(msg);
            }
        });
    }
}
