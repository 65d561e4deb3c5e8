/*
 * Connects the public order pay info response to a PageActionCallback, sending start to onResume,
 * success to onResult and errors to showPageError; finish is not forwarded.
 */
package com.calrevan.prediagnosis;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.prediagnosis.home.presenter.PageActionCallback;
import eku.framework.http.HttpCallback;

final class PubOrderPayInfoCallback implements HttpCallback {

    final PageActionCallback target;

    PubOrderPayInfoCallback(PageActionCallback target) {
        this.target = target;
    }

    @Override
    public final void onStart() {
        target.onResume();
    }

    @Override
    public final void onFinish() {

    }

    @Override
    public final <T> void onSuccess(int type, T data) {
        JSONObject object = (JSONObject) data;
        // The result type and the JSON pass through unchanged; a payload that is not a JSONObject
        // fails the cast.
        target.onResult(type, object);
    }

    @Override
    public final void onError(int type, String message) {
        target.showPageError(message);
    }

}
