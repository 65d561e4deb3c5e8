package com.calrevan.face2face.callback;

import com.alibaba.fastjson.JSONObject;

/**
 * Result code with body, an error text, and a start hook.
 */
public interface TimelineCallback {
    void onResult(int resultCode, JSONObject body);

    void onError(String msg);

    void onRequestStart();
}
