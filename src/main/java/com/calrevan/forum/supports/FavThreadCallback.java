/*
 * Relays the favourite request's lifecycle to an optional ForumCallback: start, end, the response
 * JSON with its status code, and the error message. A null listener turns each event into a no-op.
 */
package com.calrevan.forum.supports;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.forum.ui.callback.ForumCallback;
import eku.framework.http.HttpCallback;

final class FavThreadCallback implements HttpCallback
{
    final ForumCallback listener;

    FavThreadCallback(ForumCallback listener)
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
        // The response is cast to JSONObject, so the HTTP client must deliver a parsed object
        // here.
        if (listener != null)
            listener.onSuccess(statusCode, (JSONObject) json);
    }

    @Override
    public void onError(int errorNo, String errorMsg)
    {
        if (listener != null)
            listener.onError(errorMsg);
    }
}
