/*
 * Passes the string form of each Alipay result message's obj to PayManager on this handler's
 * thread; messages without an obj are dropped.
 */
package com.calrevan.client.pay.handler;

import android.os.Handler;
import android.os.Message;

import com.calrevan.client.pay.PayManager;

public final class PayResultHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        if (msg != null && msg.obj != null) {
            PayManager.getInstance().onAlipayResult(msg.obj.toString());
        }
    }
}
