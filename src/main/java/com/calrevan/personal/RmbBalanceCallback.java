/*
 * Relays replies to AccountApi.getUserRmbBalance. requestId 0 passes the JSON to onSuccess, other
 * ids pass the reply's "_msg" string to onFailure, and transport errors go to onError.
 */
package com.calrevan.personal;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.personal.model.callback.BalanceListCallback;
import eku.framework.http.HttpCallback;

final class RmbBalanceCallback implements HttpCallback {
	
	final BalanceListCallback callback;

	RmbBalanceCallback(BalanceListCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onStart() {
		
	}

	@Override
	public final void onFinish() {
		// The caller's onStart is called here, on the finish event, and not from onStart above.
		callback.onStart();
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
