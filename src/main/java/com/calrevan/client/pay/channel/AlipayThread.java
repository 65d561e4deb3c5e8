/*
 * Runs the blocking Alipay PayTask call off the caller's thread and hands the parsed result to a
 * Handler as a message with what 0.
 */
package com.calrevan.client.pay.channel;

import android.os.Handler;
import android.os.Message;

import com.calrevan.common.utils.pay.PayResultParser;
import com.calrevan.utils.StringUtils;

final class AlipayThread extends Thread {

    final AlipayPayer owner;
    final com.alipay.sdk.app.PayTask payTask;
    final String payInfo;
    final Handler handler;

    AlipayThread(AlipayPayer owner, com.alipay.sdk.app.PayTask payTask, String payInfo, Handler handler) {
        super();
        this.owner = owner;
        this.payTask = payTask;
        this.payInfo = payInfo;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // Blocks this worker thread until the SDK returns its result string.
        String result = payTask.pay(payInfo);

        // An empty SDK result sends no message, so the handler gets nothing in that case.
        if(!StringUtils.isEmpty(result)) {
            PayResultParser parser = new PayResultParser(result);
            parser.parse();

            Message msg = handler.obtainMessage(0);
            msg.obj = parser.getResult();
            handler.sendMessage(msg);
        }
    }
}
