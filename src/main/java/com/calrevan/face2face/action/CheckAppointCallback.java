/*
 * Forwards the appointment-check response to the owning checker's callback: finishing calls
 * onConfirm and success passes the reply as a JSONObject to onConfirmWithData. Each step is
 * skipped when no callback is set, and errors show a fixed network toast.
 */
package com.calrevan.face2face.action;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.utils.ToastUtils;

import eku.framework.http.HttpCallback;

final class CheckAppointCallback implements HttpCallback {
	final AppointmentChecker owner;
	
	CheckAppointCallback(AppointmentChecker context){
		this.owner = context;
	}
	@Override
	public final void onStart() {
	}

	@Override
	public void onFinish() {
		if (owner.callback != null)
			owner.callback.onConfirm();
	}

	@Override
	public <T> void onSuccess(int flag, T t) {
		if (owner.callback != null)
			owner.callback.onConfirmWithData((JSONObject) t);
	}

	@Override
	public void onError(int errCode, String msg) {
		ToastUtils.showToast("请求错误，请查看网络连接");
	}
	
}
