/*
 * Pool-thread task created by InitDataCallback. It applies the network init JSON through
 * InitDataLoader with argument 2, while the asset path in InitTask passes 1. It then sends message
 * 1 to the entrance's mHandler, so the follow-up runs on that handler's thread.
 */
package com.calrevan.client.ui;

import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.ui.init.InitDataLoader;
import com.calrevan.common.AppSettings;

final class ParseResultTask implements Runnable {

    private final InitDataCallback callback;
    private final JSONObject json;

    @Override
    public void run() {
        InitDataLoader.applyInitData(json, AppSettings.getInstance(), 2);
        // Message.obtain takes a message from the shared pool instead of allocating a new one.
        Message message = Message.obtain();
        message.what = 1;
        callback.entrance.mHandler.sendMessage(message);
    }

    private ParseResultTask(InitDataCallback callback, JSONObject json) {
        this.callback = callback;
        this.json = json;
    }

    public static Runnable create(InitDataCallback callback, JSONObject json) {
        return new ParseResultTask(callback, json);
    }
}
