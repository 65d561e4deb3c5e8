package com.calrevan.personal;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.personal.model.action.CodeRequestActions;
import eku.framework.http.HttpCallback;

/**
 * Tells the caller on start. Replies go to onResult with their requestId, and errors
 * go to showError.
 */
final class AccountSendCodeCallback implements HttpCallback {
	
	final CodeRequestActions callback;

	AccountSendCodeCallback(CodeRequestActions callback) {
		this.callback = callback;
	}

	@Override
	public final void onStart() {
		callback.onStart();
	}

	@Override
	public final void onFinish() {
		
	}

	@Override
	public final <T> void onSuccess(int requestId, T tag) {
		JSONObject json = (JSONObject) tag;
		callback.onResult(requestId, json);
	}

	@Override
	public final void onError(int errorNo, String strMsg) {
		callback.showError(strMsg);
	}

}
