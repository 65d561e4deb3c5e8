/*
 * Forwards the events of AccountApi.checkSpyQrCode to a QrCodeCallback. It adds the QR code id
 * taken before the request to each reply through onResultAt, so the caller knows which code the
 * result belongs to; errors go to onError.
 */
package com.calrevan.personal;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.personal.model.callback.QrCodeCallback;
import eku.framework.http.HttpCallback;

final class SpyQrCheckCallback implements HttpCallback{

    final QrCodeCallback callback;
	final long spyQrCodeId;

	SpyQrCheckCallback(QrCodeCallback callback, long spyQrCodeId) {
		this.callback = callback;
		this.spyQrCodeId = spyQrCodeId;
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
		callback.onResultAt(requestId, json,spyQrCodeId);
	}

	@Override
	public final void onError(int errorNo, String strMsg) {
		callback.onError(strMsg);
	}

}
