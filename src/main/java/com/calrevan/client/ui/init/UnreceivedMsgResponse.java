/*
 * Receives the unreceived-message reply and moves the work off the callback thread. On code 0 it
 * starts an UnreceivedMsgTask on the thread pool. All other outcomes, errors included, are
 * ignored.
 */
package com.calrevan.client.ui.init;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.utils.ThreadPoolHelper;
import eku.framework.http.HttpCallback;

final class UnreceivedMsgResponse implements HttpCallback {
    final UnreceivedMsgManager manager;

    UnreceivedMsgResponse(UnreceivedMsgManager unreceivedMsgManager) {
        manager = unreceivedMsgManager;
    }

    @Override
    public final void onError(int errCode, String msg) {
    }

    @Override
    public final <T> void onSuccess(int code, T data) {
        JSONObject response = (JSONObject) data;
        if (code == 0) {
            // Parsing and dispatching each message happen on a pool thread, so they do not block
            // the HTTP callback thread.
            ThreadPoolHelper.execute(new UnreceivedMsgTask(manager, response));
        }
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onStart() {
    }
}
