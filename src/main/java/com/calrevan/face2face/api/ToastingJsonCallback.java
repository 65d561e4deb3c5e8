package com.calrevan.face2face.api;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.face2face.callback.Face2FaceInfoCallback;
import eku.framework.http.HttpCallback;

/**
 * Forwards start and finish and passes code-0 bodies on as a JSONObject. Errors become a long
 * toast and never reach the callback.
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
        // Non-zero codes are not forwarded, so the caller gets neither success nor error for them.
        if (code == 0) {
            callback.onScheduleResult((JSONObject) json);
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
