package com.calrevan.prediagnosis.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.common.utils.ThreadPoolHelper;
import com.calrevan.common.utils.ToastUtils;

import eku.framework.http.HttpCallback;

/**
 * Code 0 stores the "msgs" of the reply off the main thread (SyncMessagesTask), which then tells
 * the repository's callback. Any other code and transport errors show the message and only
 * confirm, so the caller stops loading.
 */
final class SayHistoryCallback implements HttpCallback {

	final SayHistoryRepository repository;
	final long orderId;

	SayHistoryCallback(SayHistoryRepository repository, long orderId) {
		this.repository = repository;
		this.orderId = orderId;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onFinish() {
	}

	@Override
	public final <T> void onSuccess(int code, T result) {
		JSONObject json = (JSONObject) result;
		if (code == 0) {
			JSONArray msgs = json.getJSONArray("msgs");
			if (msgs == null) {
				msgs = new JSONArray();
			}
			repository.messages.clear();
			ThreadPoolHelper.execute(new SyncMessagesTask(this, msgs.size(), msgs, json));
		} else {
			ToastUtils.showToast(MessageUtils.getMsg(json));
			confirm();
		}
	}

	@Override
	public final void onError(int code, String msg) {
		ToastUtils.showToast(msg);
		confirm();
	}

	private void confirm() {
		if (repository.callback != null) {
			repository.callback.onConfirm();
		}
	}
}
