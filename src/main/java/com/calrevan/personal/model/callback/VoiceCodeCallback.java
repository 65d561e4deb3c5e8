package com.calrevan.personal.model.callback;

import com.alibaba.fastjson.JSONObject;

/**
 * Implemented by VoiceCodePresenter, which ignores all events after release clears its view.
 */
public interface VoiceCodeCallback {

    void onStart();

    void onResult(int code, JSONObject response);

    void onError(String msg);

    void onFailure(String msg);
}
