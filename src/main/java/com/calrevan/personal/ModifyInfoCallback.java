package com.calrevan.personal;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.AppSettings;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.common.utils.ToastUtils;
import eku.framework.http.HttpCallback;

/**
 * Handles a profile-modify reply. requestId 0 stores a changed name, closes the activity and shows
 * a success toast. Any other id shows the server message.
 */
final class ModifyInfoCallback implements HttpCallback {
	
	final UserProfileManager host;
	final Context context;

	ModifyInfoCallback(UserProfileManager manager, Context context) {
		this.host = manager;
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
			// A changed name is stored once the server has taken it.
			if (host.name != null) {
				AppSettings.getInstance().setUserName(host.name);
			}
			((Activity)context).finish();
			Toast.makeText(context,"修改成功！",Toast.LENGTH_SHORT).show();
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
