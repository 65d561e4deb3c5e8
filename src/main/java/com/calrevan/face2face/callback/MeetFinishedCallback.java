package com.calrevan.face2face.callback;

import com.alibaba.fastjson.JSONObject;

/**
 * Implemented by MeetFinishedPresenter, which maps each hook onto one MeetFinishedView call.
 */
public interface MeetFinishedCallback {
    void onResult(int resultCode, JSONObject body);

    void onError(String msg);

    void onRequestStart();
}
