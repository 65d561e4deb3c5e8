/*
 * Forwards the events of AccountApi.findRmbTradeRecord to a FindDetailCallback: start to onStart
 * and each reply with its requestId to onResult. A transport error only calls onComplete, without
 * the error text.
 */
package com.calrevan.personal;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.personal.model.callback.FindDetailCallback;
import eku.framework.http.HttpCallback;

final class TradeRecordCallback implements HttpCallback{

    final FindDetailCallback callback;

	TradeRecordCallback(FindDetailCallback callback) {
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
		callback.onResult(requestId,json);
	}

	@Override
	public final void onError(int errorNo, String strMsg) {
		callback.onComplete();
	}

}
