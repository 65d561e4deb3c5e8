/*
 * Callback that ignores every request event; shareToUser uses it because the share result is not
 * needed.
 */
package com.calrevan.forum.supports;

import eku.framework.http.HttpCallback;

final class EmptyHttpCallback implements HttpCallback
{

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

    }

    @Override
    public void onError(int errorNo, String errorMsg)
    {

    }
}
