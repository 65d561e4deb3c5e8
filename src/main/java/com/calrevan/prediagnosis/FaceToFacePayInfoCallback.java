/*
 * Relays the face-to-face pay info response to an EventCallback, forwarding start and finish along
 * with each typed success.
 */
package com.calrevan.prediagnosis;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.callback.EventCallback;
import eku.framework.http.HttpCallback;

final class FaceToFacePayInfoCallback implements HttpCallback {

    final EventCallback target;

    FaceToFacePayInfoCallback(EventCallback target) {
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
        JSONObject object = (JSONObject) data;
        target.onSuccess(type, object);
    }

    @Override
    public final void onError(int type, String message) {
        // Errors go to onMessage with the numeric type discarded, so the target cannot tell error
        // kinds apart.
        target.onMessage(message);
    }

}
