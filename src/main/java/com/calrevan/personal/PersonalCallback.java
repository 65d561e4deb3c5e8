package com.calrevan.personal;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.utils.MessageUtils;
import eku.framework.http.HttpCallback;

/**
 * Handles the reply to a message sent to customer service. requestId 0 goes to the manager's
 * callback, if one is set; any other id shows the server message.
 */
final class PersonalCallback implements HttpCallback {

	final CustomerServiceManager manager;
	final Context context;

	PersonalCallback(CustomerServiceManager manager, Context context) {
		this.manager = manager;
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
			if (manager.callback != null) {
				manager.callback.onConfirmWithData(json);
			}
			break;

		default:
			Toast.makeText(context, MessageUtils.getMsg(json), Toast.LENGTH_SHORT).show();
			break;
		}
	}

	@Override
	public final void onError(int errorNo, String strMsg) {
		Toast.makeText(context, strMsg, Toast.LENGTH_SHORT).show();
	}

}
