/*
 * Forwards each HttpCallback event to a ResultCallback: start, finish, every success code with its
 * body cast to JSONObject, and transport error messages with their code dropped.
 */
package com.calrevan.face2face.api;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.callback.ResultCallback;
import eku.framework.http.HttpCallback;

final class ValidateInitiateCallback implements HttpCallback {
    final ResultCallback callback;

    ValidateInitiateCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onStart() {
        callback.onStart();
    }

    @Override
    public final void onFinish() {
        callback.onFinish();
    }

    @Override
    public final <T> void onSuccess(int code, T json) {
        // Code 0 and non-zero codes both arrive at onResult, so the caller has to check the code
        // itself.
        callback.onResult(code, (JSONObject) json);
    }

    @Override
    public final void onError(int code, String msg) {
        callback.onError(msg);
    }
}
