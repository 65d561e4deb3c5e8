/*
 * Feeds the /order/find_ta_prediagnosis.json response into an AddReferralCallback, sending start,
 * the typed result and the message-only error to its add methods.
 */
package com.calrevan.prediagnosis;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.prediagnosis.home.presenter.AddReferralCallback;
import eku.framework.http.HttpCallback;

final class TaPrediagnosisCallback implements HttpCallback {

    final AddReferralCallback target;

    TaPrediagnosisCallback(AddReferralCallback target) {
        this.target = target;
    }

    @Override
    public final void onStart() {
        target.onAddStart();
    }

    @Override
    public final void onFinish() {

    }

    @Override
    public final <T> void onSuccess(int type, T data) {
        // The result type is kept; the cast throws ClassCastException if the payload is not a
        // JSONObject.
        target.onAddResult(type, (JSONObject) data);
    }

    @Override
    public final void onError(int type, String message) {
        target.onAddError(message);
    }

}
