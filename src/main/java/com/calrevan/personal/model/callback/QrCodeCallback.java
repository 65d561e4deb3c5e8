package com.calrevan.personal.model.callback;

import com.alibaba.fastjson.JSONObject;

/**
 * onResultAt also carries a seconds value, which reaches the countdown only on code 0.
 */
public interface QrCodeCallback {

    void onStart();

    void onResultAt(int code, JSONObject response, long second);

    void onError(String msg);

    void onComplete();
}
