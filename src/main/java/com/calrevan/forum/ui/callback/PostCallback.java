/*
 * Receives post loading results: JSON with a code, refresh and load completion, and messages.
 */
package com.calrevan.forum.ui.callback;

import com.alibaba.fastjson.JSONObject;

public interface PostCallback {
    void showMessage(String message);

    void onRefreshDone();

    void onDataLoaded(int code, JSONObject result);

    void onLoadComplete();
}
