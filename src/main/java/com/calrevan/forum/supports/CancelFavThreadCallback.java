/*
 * Relays the cancel-favourite request's lifecycle to a ForumCallback: the request's start and end,
 * the response JSON with its status code through onFailure, and errors as a message. Each relay is
 * skipped when no listener was given.
 */
package com.calrevan.forum.supports;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.forum.ui.callback.ForumCallback;
import eku.framework.http.HttpCallback;

final class CancelFavThreadCallback implements HttpCallback
{
    final ForumCallback listener;

    CancelFavThreadCallback(ForumCallback listener)
    {
        this.listener = listener;
    }

    @Override
    public void onStart()
    {
        if (listener != null)
            listener.onRequestStart();
    }

    @Override
    public void onFinish()
    {
        if (listener != null)
            listener.onRequestEnd();
    }

    @Override
    public <T> void onSuccess(int statusCode, T json)
    {
        if (listener != null)
            listener.onFailure(statusCode, (JSONObject) json);
    }

    @Override
    public void onError(int errorNo, String errorMsg)
    {
        if (listener != null)
            listener.onError(errorMsg);
    }
}
