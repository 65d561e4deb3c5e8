/*
 * Feeds the my-replies page request into a ThreadCallback: data on success, and onEmpty on any
 * error with no message passed on.
 */
package com.calrevan.forum.supports;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.forum.ui.callback.ThreadCallback;
import eku.framework.http.HttpCallback;

final class MyReplyCallback implements HttpCallback
{
    /**
     * Used without a null check, so loadMyThreadReplies needs a non-null listener.
     */
    final ThreadCallback callback;

    MyReplyCallback(ThreadCallback threadListener)
    {
        this.callback = threadListener;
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
        callback.onData(statusCode, (JSONObject) json);
    }

    @Override
    public void onError(int errorNo, String errorMsg)
    {
        callback.onEmpty();
    }
}
