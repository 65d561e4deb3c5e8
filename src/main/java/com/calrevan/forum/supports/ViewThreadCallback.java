/*
 * Relays the thread detail request to an optional PostCallback: onRefreshDone when the request
 * starts, onLoadComplete when it finishes, the response JSON on success and the error text on
 * failure.
 */
package com.calrevan.forum.supports;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.forum.ui.callback.PostCallback;
import eku.framework.http.HttpCallback;

final class ViewThreadCallback implements HttpCallback
{
    final PostCallback listener;

    ViewThreadCallback(PostCallback listener)
    {
        this.listener = listener;
    }

    @Override
    public void onStart()
    {
        // Fires at request start, before any data arrives.
        if (listener != null)
            listener.onRefreshDone();
    }

    @Override
    public void onFinish()
    {
        if (listener != null)
            listener.onLoadComplete();
    }

    @Override
    public <T> void onSuccess(int statusCode, T json)
    {
        if (listener != null)
            listener.onDataLoaded(statusCode, (JSONObject) json);
    }

    @Override
    public void onError(int errorNo, String errorMsg)
    {
        if (listener != null)
            listener.showMessage(errorMsg);
    }
}
