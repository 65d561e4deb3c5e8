/*
 * Forwards the next time ask response to a ConsultListView and attaches a fixed flag to each
 * success.
 */
package com.calrevan.prediagnosis;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.prediagnosis.home.callback.ConsultListView;
import eku.framework.http.HttpCallback;

final class NextTimeAskCallback implements HttpCallback {

    final ConsultListView target;
    /**
     * Set to true by the only constructor and never changed, so every success reaches
     * onSuccessWithFlag with true.
     */
    final boolean includeAll;

    NextTimeAskCallback(ConsultListView target) {
        this.target = target;
        this.includeAll = true;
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
        target.onSuccessWithFlag(type, object, includeAll);
    }

    @Override
    public final void onError(int type, String message) {
        // ContinueWaitCallback sends errors for the same view type to onWarning; this adapter
        // sends them to onError.
        target.onError(message);
    }

}
