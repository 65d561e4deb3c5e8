/*
 * Receives the reply to the entrance-click log request; none of its handlers passes a result to
 * the caller or shows anything to the user.
 */
package com.calrevan.prediagnosis.api;

import com.alibaba.fastjson.JSONObject;

import eku.framework.http.HttpCallback;

final class EntranceLogCallback implements HttpCallback {

	final EntranceLogger	owner;

	EntranceLogCallback(EntranceLogger owner) {
		this.owner = owner;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onFinish() {
	}

	@Override
	public final <T> void onSuccess(int code, T result) {
		JSONObject data = (JSONObject) result;
		if (code == 0) {
			String userId = data.getString("ibabyOpenId");
		} else {
			String data_msg = data.getString("_msg");
		}
	}

	@Override
	public void onError(int code, String msg) {
	}

}
