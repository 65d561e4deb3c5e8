/*
 * Passes a voice-code request's events to a VoiceCodeCallback: onRequestStart at start, onResult
 * with the code and JSONObject body on each reply, and onError with only the message on failure.
 */
package com.calrevan.face2face.api;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.face2face.callback.VoiceCodeCallback;
import eku.framework.http.HttpCallback;

final class VoiceCodeHandler implements HttpCallback {
    final VoiceCodeCallback callback;

    VoiceCodeHandler(VoiceCodeCallback callback) {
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
     * Every reply code reaches onResult unchecked.
     */
    @Override
    public final <T> void onSuccess(int code, T content) {
        callback.onResult(code, (JSONObject) content);
    }

    @Override
    public final void onError(int statusCode, String msg) {
        callback.onError(msg);
    }
}
