package com.calrevan.face2face.api;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.face2face.callback.Face2FaceInfoCallback;
import eku.framework.http.HttpCallback;

/**
 * Forwards start and finish and passes code-0 bodies on as a JSONObject. Errors, and the server's
 * _msg for a non-zero code, become a long toast and never reach the callback.
 */
final class ToastingJsonCallback implements HttpCallback {

    final Face2FaceInfoCallback callback;
    final Context context;

    ToastingJsonCallback(Face2FaceInfoCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public final void onStart() {
        callback.showLoading();
    }

    @Override
    public final void onFinish() {
        callback.hideLoading();
    }

    @Override
    public final <T> void onSuccess(int code, T json) {
        // A non-zero code is not forwarded; its _msg is toasted as an error is.
        if (code == 0) {
            callback.onScheduleResult((JSONObject) json);
        } else {
            onError(code, ((JSONObject) json).getString("_msg"));
        }
    }

    @Override
    public final void onError(int code, String msg) {
        // The application context is used for the toast; with a null context the message is
        // dropped.
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
        }
    }
}
