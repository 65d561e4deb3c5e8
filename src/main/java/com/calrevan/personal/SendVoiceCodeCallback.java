/*
 * Forwards the events of AccountApi.sendVoiceValidateCode to a VoiceCodeCallback: start to
 * onStart, each reply with its requestId to onResult, and error text to onError. Finish is
 * ignored, so the caller interprets the requestId itself.
 */
package com.calrevan.personal;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.personal.model.callback.VoiceCodeCallback;
import eku.framework.http.HttpCallback;

final class SendVoiceCodeCallback implements HttpCallback {
	
	final VoiceCodeCallback callback;

	SendVoiceCodeCallback(VoiceCodeCallback callback) {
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
		callback.onError(strMsg);
	}

}
