/*
 * Relays the add-contact reply to the ContactCallback it was built with. The HTTP start hook calls
 * that callback's onError and the finish hook calls onConfirm. A success with flag 9003 is parsed
 * into a contact model for onContactAdded, and other replies and transport errors become toasts.
 */
package com.calrevan.face2face.action;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.bean.Face2FaceContacterModel;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.common.utils.ToastUtils;

import eku.framework.http.HttpCallback;

final class AddContactCallback implements HttpCallback{
	
	final Face2FaceContactApi manager;
	final Face2FaceContactApi.ContactCallback callback;

	AddContactCallback(Face2FaceContactApi manager, Face2FaceContactApi.ContactCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void onStart() {
		callback.onError();
	}

	@Override
	public void onFinish() {
		callback.onConfirm();
	}

	@Override
	public <T> void onSuccess(int flag, T t) {
		JSONObject obj = (JSONObject) t;
		switch (flag) {
		case 9003:
			if (callback != null) {
				Face2FaceContacterModel contacter = JSON.parseObject(
						obj.getString("faceToFaceContact"), Face2FaceContacterModel.class);
				callback.onContactAdded(contacter);
				break;
			}
			return;
		}
		
		ToastUtils.showToast(MessageUtils.getMsg(obj));
	}

	@Override
	public void onError(int errCode, String msg) {
		ToastUtils.showToast(msg);
	}
	
}
