/*
 * Listener for a complaint request's start, status-coded JSON result, error message and finish.
 */
package com.calrevan.complaint.callback;

import com.alibaba.fastjson.JSONObject;

public interface ComplaintCallback {

    void onStart();

    void onResult(int status, JSONObject data);

    void onError(String message);

    void onFinish();
}
