/*
 * Handles the online-article response for ActivityCenterRemind. On code 0 it stores the articleIds
 * array as JSON text, merges it with the stored ids, and sends a local
 * UPDATE_ACTIVITY_CENTER_REMIND broadcast telling whether new ids appeared. Errors show the
 * message as a toast.
 */
package com.calrevan.forum.ui.presenter.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.utils.ToastUtils;
import eku.framework.http.HttpCallback;

final class OnlineArticleCallback implements HttpCallback {

	private final ActivityCenterRemind remind;

	OnlineArticleCallback(ActivityCenterRemind activityCenterRemind) {
		remind = activityCenterRemind;
	}

	@Override
	public void onStart() {

	}

	@Override
	public <T> void onSuccess(int responseCode, T data) {
		JSONObject reponseJson = (JSONObject) data;
		if (responseCode == 0) {
			if(reponseJson.getJSONArray("articleIds") == null) {
				remind.articleIds = "";
			}else {
				remind.articleIds = reponseJson.getJSONArray("articleIds").toString();
			}
			// A missing array leaves articleIds empty, so no merge and no broadcast happen.
			if(!TextUtils.isEmpty(remind.articleIds)) {
				boolean isNeedShowPoint = remind.mergeRemindIds(remind.articleIds);
				Intent it = new Intent();
				it.setAction("UPDATE_ACTIVITY_CENTER_REMIND");
				it.putExtra("IsNeedShowRemind", isNeedShowPoint);
				// The broadcast only signals the result; remindIds reaches prefs only when
				// saveRemindIds() is called.
				LocalBroadcastManager.getInstance(remind.context).sendBroadcast(it);
			}
		}
	}

	@Override
	public void onError(int errorCode, String msg) {
		ToastUtils.showToast(msg);
	}

	@Override
	public void onFinish() {

	}

}
