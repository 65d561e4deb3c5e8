package com.calrevan.personal.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the local broadcast "wx_msg_reveived_successfully" sent when WeChat has handed back an
 * auth code, and tells its listener. Without a listener the broadcast is dropped.
 */
public class WXMsgReceiver extends BroadcastReceiver {

    public interface OnReceiveListener {
        void onReceive();
    }

    public OnReceiveListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            listener.onReceive();
        }
    }
}
