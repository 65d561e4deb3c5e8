/*
 * Callback for a package request: start, error, or success with an id and JSON.
 */
package com.calrevan.prediagnosis.home.callback;

import com.alibaba.fastjson.JSONObject;

public interface PackageCallback {
	void onStart();

	void onError(String error);

	void onSuccess(int id, JSONObject json);

}
