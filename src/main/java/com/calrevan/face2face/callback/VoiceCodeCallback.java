package com.calrevan.face2face.callback;

import com.alibaba.fastjson.JSONObject;

/**
 * Unlike onError in VoiceCodePresenter, onMessage shows text without restoring the content first.
 */
public interface VoiceCodeCallback {

    void onResult(int resultCode, JSONObject body);

    void onError(String msg);

    void onRequestStart();

    void onMessage(String msg);
}
