/*
 * Callback for a report request: start, error, success, or onOtherSuccess, which has the same
 * code-and-JSON signature.
 */
package com.calrevan.prediagnosis.home.callback;

import com.alibaba.fastjson.JSONObject;

public interface ReportCallback {

	void onStart();

    void onError(String error);

    void onSuccess(int code, JSONObject jo);

    void onOtherSuccess(int code, JSONObject jo);
}
