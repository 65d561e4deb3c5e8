/*
 * Reports the reply to AccountApi.confirmWithdrawMoney to an AccountCallback. The request start
 * goes to onStart, and transport failures pass their text to onError.
 */
package com.calrevan.personal;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.personal.model.callback.AccountCallback;
import eku.framework.http.HttpCallback;

/**
 * Success calls onComplete, not onSuccess. onFinish runs on finish. Other ids pass "_msg" to
 * onFailure.
 */
final class WithdrawConfirmCallback implements HttpCallback {
	
	final AccountCallback callback;

	WithdrawConfirmCallback(AccountCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onStart() {
		callback.onStart();
	}

	@Override
	public final void onFinish() {
		callback.onFinish();
	}

	@Override
	public final <T> void onSuccess(int requestId, T tag) {
		JSONObject json = (JSONObject) tag;
		switch (requestId) {
		case 0:
			callback.onComplete();
			break;
		default:
			// A reply without "_msg" gives null here, and onFailure receives that null.
			String error = json.getString("_msg");
			callback.onFailure(error);
			break;
		}
	}

	@Override
	public final void onError(int errorNo, String strMsg) {
		callback.onError(strMsg);
	}

}
