/*
 * Handles the reply to MobileManager.bindMobile. requestId 0 passes the JSON to the manager's
 * registered callback through onConfirmWithData, if one is set; any other id, and any transport
 * error, only shows a toast with the server or error message.
 */
package com.calrevan.personal;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.common.utils.ToastUtils;
import eku.framework.http.HttpCallback;

final class BindMobileCallback implements HttpCallback {

	final MobileManager manager;

	BindMobileCallback(MobileManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onStart() {

	}

	@Override
	public final void onFinish() {

	}

	@Override
	public final <T> void onSuccess(int requestId, T tag) {
		JSONObject json = (JSONObject) tag;
		switch (requestId) {
		case 0:
			if(manager.callback != null) {
				manager.callback.onConfirmWithData(json);
			}
			break;

		default:
			ToastUtils.showToast(MessageUtils.getMsg(json));
			break;
		}
	}

	@Override
	public final void onError(int errorNo, String strMsg) {
		ToastUtils.showToast(strMsg);
	}

}
