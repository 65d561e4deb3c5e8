/*
 * Passes the face-to-face history list response to a HealthCallback, treating result type 0 as
 * success and every other type as a failure with a message.
 */
package com.calrevan.prediagnosis;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.prediagnosis.home.callback.HealthCallback;
import eku.framework.http.HttpCallback;

final class FaceToFaceHistoryCallback implements HttpCallback {

    final HealthCallback target;

    FaceToFaceHistoryCallback(HealthCallback target) {
        this.target = target;
    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onFinish() {
        // The target's start notification is given at finish, since onStart above does nothing.
        target.onStart();
    }

    @Override
    public final <T> void onSuccess(int type, T data) {
        JSONObject object = (JSONObject) data;
        if (type == 0) {
            target.onSuccess(object);
        } else {
            // The failure text comes from MessageUtils.getMsg applied to the whole reply, while
            // the sibling adapters read the _msg field directly.
            target.onFail(MessageUtils.getMsg(object));
        }
    }

    @Override
    public final void onError(int type, String message) {
        target.onError(message);
    }

}
