/*
 * Passes the mark-read response to an optional ReplyCallback: success as the status code and JSON,
 * an error as its message. Start and finish are ignored.
 */
package com.calrevan.forum.supports;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.forum.ui.callback.ReplyCallback;
import eku.framework.http.HttpCallback;

final class MessageReadCallback implements HttpCallback
{
    final ReplyCallback listener;

    MessageReadCallback(ReplyCallback listener)
    {
        this.listener = listener;
    }

    @Override
    public void onStart()
    {
    }

    @Override
    public void onFinish()
    {
    }

    @Override
    public <T> void onSuccess(int statusCode, T json)
    {
        if (listener != null)
            listener.onDataReceived(statusCode, (JSONObject) json);
    }

    @Override
    public void onError(int errorNo, String errorMsg)
    {
        if (listener != null)
            listener.showError(errorMsg);
    }
}
