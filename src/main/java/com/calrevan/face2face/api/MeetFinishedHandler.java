/*
 * Turns the meet-finished request's events into MeetFinishedCallback calls: onRequestStart at
 * start, onResult with the code and JSONObject body for each reply, and onError with only the
 * message.
 */
package com.calrevan.face2face.api;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.face2face.callback.MeetFinishedCallback;
import eku.framework.http.HttpCallback;

final class MeetFinishedHandler implements HttpCallback {
    final MeetFinishedCallback callback;

    MeetFinishedHandler(MeetFinishedCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onStart() {
        callback.onRequestStart();
    }

    @Override
    public final void onFinish() {
    }

    /**
     * No code filtering happens here, so a non-zero code still arrives at onResult.
     */
    @Override
    public final <T> void onSuccess(int code, T data) {
        callback.onResult(code, (JSONObject) data);
    }

    @Override
    public final void onError(int code, String msg) {
        callback.onError(msg);
    }
}
