/*
 * Bridges the face-to-face order info request to an ApiCallback, forwarding start and finish as
 * well as data and errors.
 */
package com.calrevan.prediagnosis;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.callback.ApiCallback;
import eku.framework.http.HttpCallback;

final class FaceToFaceInfoCallback implements HttpCallback {

    final ApiCallback target;

    FaceToFaceInfoCallback(ApiCallback target) {
        this.target = target;
    }

    @Override
    public final void onStart() {
        target.onStart();
    }

    @Override
    public final void onFinish() {
        target.onFinish();
    }

    @Override
    public final <T> void onSuccess(int type, T data) {
        // The result type is dropped, so the target receives only the JSONObject; a payload of
        // another type fails the cast.
        target.onData((JSONObject) data);
    }

    @Override
    public final void onError(int type, String message) {
        target.onError(message);
    }

}
