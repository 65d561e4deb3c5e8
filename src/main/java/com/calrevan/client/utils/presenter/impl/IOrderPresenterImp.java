/*
 * Calls showLoading, then posts a map with just "orderId" straight through HttpClient2; for
 * orderId 42 the body is orderId=42. Start and finish of the request are ignored, so the screen
 * learns the request ended only through onOrderResult or onLoadFailed.
 */
package com.calrevan.client.utils.presenter.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.utils.callback.OrderResultCallback;
import com.calrevan.client.utils.presenter.IOrderPresenter;

import java.util.HashMap;
import java.util.Map;

import eku.framework.http.HttpCallback;
import eku.framework.http.HttpClient2;

/**
 * Asks /order/payment_page.json for the order: onOrderResult(code, reply) with the server's code
 * (0 with its "order", otherwise its "_msg"), or onLoadFailed with the failure's message.
 */
public class IOrderPresenterImp implements IOrderPresenter {
    private final OrderResultCallback callback;

    public IOrderPresenterImp(OrderResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void loadOrder(Context context, long orderId) {
        callback.showLoading();
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", String.valueOf(orderId));
        // The callback's methods run on whatever thread HttpClient2 delivers on; the screen must
        // handle that itself.
        HttpClient2.getInstance().post(context, "/order/payment_page.json", params, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public <T> void onSuccess(int code, T data) {
                // The reply is cast to a fastjson JSONObject; any other reply type would throw
                // here.
                callback.onOrderResult(code, (JSONObject) data);
            }

            @Override
            public void onError(int code, String msg) {
                // The error code is dropped; only the message reaches the screen.
                callback.onLoadFailed(msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
