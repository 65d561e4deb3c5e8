/*
 * Turns the reply to AccountApi.applyKbRefund into a message for RefundActions. requestId 0 yields
 * a fixed Chinese success text and any other id the server message from MessageUtils; both go to
 * onResult with the id, and transport errors go to showError.
 */
package com.calrevan.personal;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.personal.model.action.RefundActions;
import eku.framework.http.HttpCallback;

final class RefundCallback implements HttpCallback {
	
	final RefundActions callback;

	RefundCallback(RefundActions callback) {
		this.callback = callback;
	}

	@Override
	public final void onStart() {
		// The caller is told as soon as the request starts.
		callback.onStart();
	}

	@Override
	public final void onFinish() {

	}

	@Override
	public final <T> void onSuccess(int requestId, T tag) {
		JSONObject json = (JSONObject) tag;
		String message;
		switch (requestId) {
		case 0:
			message = "申请退款成功!";
			break;

		default:
			message = MessageUtils.getMsg(json);
			break;
		}
		callback.onResult(requestId, message);
	}

	@Override
	public final void onError(int errorNo, String strMsg) {
		callback.showError(strMsg);
	}

}
