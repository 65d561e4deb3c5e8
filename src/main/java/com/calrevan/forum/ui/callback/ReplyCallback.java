/*
 * Delivers reply JSON for a list position, or an error text.
 */
package com.calrevan.forum.ui.callback;

import com.alibaba.fastjson.JSONObject;

public interface ReplyCallback {
    void showError(String error);

    void onDataReceived(int position, JSONObject array);
}
