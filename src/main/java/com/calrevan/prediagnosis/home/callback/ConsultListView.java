/*
 * Callbacks for loading a consult list: start, success with or without a flag, error, warning and
 * finish.
 */
package com.calrevan.prediagnosis.home.callback;

import com.alibaba.fastjson.JSONObject;

public interface ConsultListView {
	void onStart();

	void onSuccess(int code, JSONObject json);

	void onSuccessWithFlag(int code, JSONObject json, boolean flag);

	void onError(String error);

	void onFinish();

	void onWarning(String error);
}
