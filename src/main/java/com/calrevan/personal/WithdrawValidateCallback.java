/*
 * Relays the reply to AccountApi.validateWithdrawMoney to a WithdrawalListCallback. requestId 0
 * passes the JSON to onSuccess, other ids pass the "_msg" string to onFailure, and errors pass
 * their text to onError.
 */
package com.calrevan.personal;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.personal.model.callback.WithdrawalListCallback;
import eku.framework.http.HttpCallback;

final class WithdrawValidateCallback implements HttpCallback {
	
	final WithdrawalListCallback callback;

	WithdrawValidateCallback(WithdrawalListCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onStart() {
		callback.onStart();
	}
	
	@Override
	public final void onFinish() {
		// onComplete is driven by the client's finish event, not by the reply handlers.
		callback.onComplete();
	}

	@Override
	public final <T> void onSuccess(int requestId, T tag) {
		JSONObject json = (JSONObject) tag;
		switch (requestId) {
		case 0:
			callback.onSuccess(json);
			break;
		default:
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
