/*
 * Request lifecycle hooks plus outcomes: success code with JSON, error text, or failure status
 * with JSON.
 */
package com.calrevan.forum.ui.callback;

import com.alibaba.fastjson.JSONObject;

public interface ForumCallback {
    void onSuccess(int code, JSONObject data);

    void onError(String errorMsg);

    void onRequestStart();

    void onRequestEnd();

    void onFailure(int statusCode, JSONObject data);
}
