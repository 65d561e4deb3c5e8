/*
 * Receives the reply to the share-log request sent after a completed share; all four callbacks are
 * empty, so every outcome, errors included, is ignored.
 */
package com.calrevan.webkit.third;

import eku.framework.http.HttpCallback;

final class ShareLogCallback implements HttpCallback {
    final WebViewActivity activity;

    ShareLogCallback(WebViewActivity activity) {
       this.activity = activity;
    }

    @Override
    public void onFinish()    {
    }

    @Override
    public void onStart()    {
    }

    @Override
    public <T> void onSuccess(int code, T data){
    }

    @Override
    public void onError(int errorNo, String  errorMsg){
    }
}
