package com.calrevan.client.utils.callback;

import com.alibaba.fastjson.JSONObject;

/**
 * What a confirmation request tells its screen.
 */
public interface ResultCallback {
    /** The request has started (the screen shows its loading). */
    void showLoading();

    /** 0 = success, otherwise the answer holds the message. */
    void onResult(int code, JSONObject data);

    void onFailure(String msg);
}
