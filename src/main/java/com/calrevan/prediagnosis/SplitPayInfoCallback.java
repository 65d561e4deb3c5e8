/*
 * Relays the split pay info upload response to a TrackingCallback through its track methods,
 * passing the type with each result and only the message with errors.
 */
package com.calrevan.prediagnosis;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.prediagnosis.home.presenter.TrackingCallback;
import eku.framework.http.HttpCallback;

final class SplitPayInfoCallback implements HttpCallback {

    final TrackingCallback target;

    SplitPayInfoCallback(TrackingCallback target) {
        this.target = target;
    }

    @Override
    public final void onStart() {
        target.onTrackStart();
    }

    /**
     * Finish is ignored, so the target learns that the upload ended only through a result or an
     * error.
     */
    @Override
    public final void onFinish() {

    }

    @Override
    public final <T> void onSuccess(int type, T data) {
        target.onTrackResult(type, (JSONObject) data);
    }

    @Override
    public final void onError(int type, String message) {
        target.showTrackError(message);
    }

}
