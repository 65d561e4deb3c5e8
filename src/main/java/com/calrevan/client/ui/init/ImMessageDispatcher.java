package com.calrevan.client.ui.init;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.EkuApplication;

/**
 * Hands a server event (an IM custom notification or an offline message, a JSON object with an
 * "_mt" type) to the screens: it goes out as the local broadcast
 * "com.calrevan.client.action.receivemsg" with the extras "_mt" and "msg" (the JSON text), on which
 * the main screen and the chat screens refresh their messages.
 */
public final class ImMessageDispatcher {

    private static final ImMessageDispatcher INSTANCE = new ImMessageDispatcher();

    public static ImMessageDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(JSONObject message) {
        if (message == null) {
            return;
        }
        Intent intent = new Intent("com.calrevan.client.action.receivemsg");
        intent.putExtra("_mt", message.getIntValue("_mt"));
        intent.putExtra("msg", message.toJSONString());
        LocalBroadcastManager.getInstance(EkuApplication.appContext).sendBroadcast(intent);
    }
}
