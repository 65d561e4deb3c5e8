/*
 * Hands the continue-wait response to a ConsultListView; start and success pass through unchanged
 * and finish is dropped.
 */
package com.calrevan.prediagnosis;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.prediagnosis.home.callback.ConsultListView;
import eku.framework.http.HttpCallback;

final class ContinueWaitCallback implements HttpCallback {

    final ConsultListView target;

    ContinueWaitCallback(ConsultListView target) {
        this.target = target;
    }

    @Override
    public final void onStart() {
        target.onStart();
    }

    @Override
    public final void onFinish() {

    }

    @Override
    public final <T> void onSuccess(int type, T data) {
        JSONObject object = (JSONObject) data;
        target.onSuccess(type, object);
    }

    @Override
    public final void onError(int type, String message) {
        // Errors arrive at the view's onWarning, not onError, and the numeric error type is
        // discarded, so the view sees only the message text.
        target.onWarning(message);
    }

}
