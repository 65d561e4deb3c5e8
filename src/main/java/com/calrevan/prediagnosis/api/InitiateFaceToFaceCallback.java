package com.calrevan.prediagnosis.api;

import com.alibaba.fastjson.JSONObject;

import eku.framework.http.HttpCallback;

/**
 * The check shows the loading while it runs; its reply, whatever the code, goes to the
 * presenter's onJsonResult. A transport error ends the loading and shows the message.
 */
final class InitiateFaceToFaceCallback implements HttpCallback {

	final EndPageLoader owner;

	InitiateFaceToFaceCallback(EndPageLoader owner) {
		this.owner = owner;
	}

	@Override
	public final void onStart() {
		owner.presenter.onLoadStart();
	}

	@Override
	public final void onFinish() {
	}

	@Override
	public final <T> void onSuccess(int code, T result) {
		owner.presenter.onJsonResult(code, (JSONObject) result);
	}

	@Override
	public final void onError(int code, String msg) {
		owner.presenter.onLoadEnd();
		owner.presenter.showNotice(msg);
	}
}
