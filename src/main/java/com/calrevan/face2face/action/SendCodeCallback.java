/*
 * Handles the reply to a validation-code request, reading the api's current callback at each step
 * instead of capturing it. Start and finish reach that callback only when it is a ContactCallback,
 * calling onError and onConfirm. Flag 0 passes the reply to onConfirmWithData, and any other flag
 * shows the server message as a toast.
 */
package com.calrevan.face2face.action;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.common.utils.ToastUtils;

import eku.framework.http.HttpCallback;

final class SendCodeCallback implements HttpCallback {

	final Face2FaceContactApi manager;

	SendCodeCallback(Face2FaceContactApi manager) {
		this.manager = manager;
	}

	@Override
	public void onStart() {
		if (manager.callback != null) {
			if (manager.callback instanceof Face2FaceContactApi.ContactCallback)
				((Face2FaceContactApi.ContactCallback) manager.callback).onError();
		}
	}

	@Override
	public void onFinish() {
		if (manager.callback != null)
			if (manager.callback instanceof Face2FaceContactApi.ContactCallback)
				((Face2FaceContactApi.ContactCallback) manager.callback).onConfirm();
	}

	@Override
	public <T> void onSuccess(int flag, T t) {
		JSONObject obj = (JSONObject) t;

		switch (flag) {
		case 0:
			if (manager.callback != null)
				manager.callback.onConfirmWithData(obj);
			break;
		default:
			ToastUtils.showToast(MessageUtils.getMsg(obj));
		}
	}

	@Override
	public void onError(int errCode, String msg) {
		ToastUtils.showToast(msg);
	}
	
}
