/*
 * Callback for a health request: start, JSON success, error, or a failure message.
 */
package com.calrevan.prediagnosis.home.callback;

import com.alibaba.fastjson.JSONObject;

public interface HealthCallback {
	void onStart();

	void onSuccess(JSONObject json);

	void onError(String error);

	void onFail(String error);

}
