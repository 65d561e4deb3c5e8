package com.calrevan.face2face.callback;

import com.alibaba.fastjson.JSONObject;

/**
 * Outcome hooks for a request; CallPhonePresenter implements them to drive a CallPhoneView.
 */
public interface CallPhoneCallback {
    void onSuccess();

    void onResult(int resultCode, JSONObject body);

    void onRequestStart();

}
