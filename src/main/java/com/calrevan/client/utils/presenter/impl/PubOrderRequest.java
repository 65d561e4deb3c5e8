package com.calrevan.client.utils.presenter.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import eku.framework.http.HttpCallback;
import eku.framework.http.HttpClient2;

/**
 * One older public-order request: posts the order id (and the other parameters) to the path and
 * hands the answer to the screen: onAnswer(code, answer) when the server answered (0 = success), onFailed(message) when it could not be reached.
 */
final class PubOrderRequest {

    interface Answer {
        void onAnswer(int code, JSONObject data);

        void onFailed(String msg);
    }

    private PubOrderRequest() {
    }

    static void post(Context context, String path, long pubOrderId, final Answer answer, String... params) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("pubOrderId", String.valueOf(pubOrderId));
        for (int i = 0; i + 1 < params.length; i += 2) {
            map.put(params[i], params[i + 1]);
        }
        HttpClient2.getInstance().post(context, path, map, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public <T> void onSuccess(int code, T data) {
                answer.onAnswer(code, (JSONObject) data);
            }

            @Override
            public void onError(int code, String msg) {
                answer.onFailed(msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
