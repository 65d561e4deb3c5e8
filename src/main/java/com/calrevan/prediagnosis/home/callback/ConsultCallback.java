/*
 * Callback for a consult request: start, success with a code and JSON, or error.
 */
package com.calrevan.prediagnosis.home.callback;

import com.alibaba.fastjson.JSONObject;

public interface ConsultCallback {
	void onStart();

	void onSuccess(int code, JSONObject json);

	void onError(String error);
}
