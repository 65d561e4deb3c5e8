/*
 * Forwards the events of AccountApi.findRefundOrderDetail to a FindDetailCallback: start goes to
 * onStart and every reply, with its requestId, to onResult. A transport error calls onComplete,
 * and the error text is dropped.
 */
package com.calrevan.personal;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.personal.model.callback.FindDetailCallback;
import eku.framework.http.HttpCallback;

final class RefundDetailCallback implements HttpCallback{

   final FindDetailCallback callback;

	RefundDetailCallback(FindDetailCallback callback) {
		this.callback =callback;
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
