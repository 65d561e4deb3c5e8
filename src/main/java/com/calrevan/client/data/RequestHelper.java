package com.calrevan.client.data;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.ui.callback.DataCallback;

import eku.framework.http.HttpCallback;
import eku.framework.http.HttpClient2;

/**
 * Loads the user's services under way (/order/my_4.json) for the talk list. The callback gets the
 * server's reply, or on a failure the reply's envelope: its code (not 0) and message (_msg).
 */
public class RequestHelper {

    public void load(Context context, final DataCallback callback) {
        HttpClient2.getInstance().post(context, "/order/my_4.json", null, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public <T> void onSuccess(int code, T data) {
                callback.onDataLoaded((JSONObject) data);
            }

            @Override
            public void onError(int code, String msg) {
                JSONObject failure = new JSONObject();
                failure.put("code", code == 0 ? -1 : code);
                failure.put("_msg", msg);
                callback.onDataLoaded(failure);
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
