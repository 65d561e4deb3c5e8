/*
 * Handles replies for UserProfileManager requests. requestId 0 hands the JSON to the manager's
 * listener when one is set; any other id shows the server message through ToastUtils.
 */
package com.calrevan.personal;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.AppEnvironment;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.common.utils.ToastUtils;
import eku.framework.http.HttpCallback;

final class ForwardResultCallback implements HttpCallback {
	
	final UserProfileManager host;

	ForwardResultCallback(UserProfileManager manager) {
		this.host = manager;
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
			if(host.listener != null) {
				host.listener.onSuccess(json);
			}
			break;

		default:
			ToastUtils.showToast(MessageUtils.getMsg(json));
			break;
		}
	}

	@Override
	public final void onError(int errorNo, String strMsg) {
		// Errors are shown with a plain short Toast on the application context from
		// AppEnvironment, not through ToastUtils.
		Toast.makeText(AppEnvironment.getContext(), strMsg, Toast.LENGTH_SHORT).show();
	}

}
