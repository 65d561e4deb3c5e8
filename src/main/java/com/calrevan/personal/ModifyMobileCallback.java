/*
 * Handles the reply to MobileManager.modifyMobile. requestId 0 shows a success toast, saves the
 * new number in AppSettings and closes the calling activity; any other id, or a transport error,
 * only shows a toast.
 */
package com.calrevan.personal;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.AppSettings;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.common.utils.ToastUtils;
import eku.framework.http.HttpCallback;

final class ModifyMobileCallback implements HttpCallback {

	final MobileManager manager;
	/**
	 * The number from the request, kept so it is saved only after the server accepts it.
	 */
	final String mobile;
	final Context context;

	ModifyMobileCallback(MobileManager manager, String mobile, Context context) {
		this.manager = manager;
		this.mobile = mobile;
		this.context = context;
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
			ToastUtils.showToast("修改成功");
			AppSettings.getInstance().setUserMobile(mobile);
			((Activity)context).finish();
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
