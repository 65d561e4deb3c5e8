/*
 * Handles the entrance click log request; only a successful response is used, and it is passed to
 * a new IbabyOpenIdCache.
 */
package com.calrevan.forum.supports;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.EmptyMarker;
import com.calrevan.common.bean.IbabyOpenIdCache;
import eku.framework.http.HttpCallback;

/**
 * <pre>
 *     @Description: Entrance statistics logger
 * </pre>
 */
final class EntranceLogCallback implements HttpCallback
{
    final EmptyMarker callback = null;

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
        // The object is built and not kept, so any effect comes from its constructor reading the
        // JSON.
        new IbabyOpenIdCache((JSONObject) json);
    }

    @Override
    public void onError(int errorNo, String errorMsg)
    {

    }
}
