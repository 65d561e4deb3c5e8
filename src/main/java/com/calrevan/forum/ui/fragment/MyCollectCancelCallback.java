/*
 * Handles the reply to a cancel request. On code 0 it toasts success and reloads page 1 so the
 * list reflects the change. On any other code, or on a network error, it toasts the server or
 * error message without touching list state.
 */
package com.calrevan.forum.ui.fragment;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.common.utils.ToastUtils;

import eku.framework.http.HttpCallback;

final class MyCollectCancelCallback implements HttpCallback{
	
	final MyCollectPostFragment fragment;
	MyCollectCancelCallback(MyCollectPostFragment fragment){this.fragment=fragment;}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onFinish() {
		
	}

	@Override
	public <T> void onSuccess(int code, T content) {
		JSONObject json = (JSONObject) content;
		if (code == 0) {
			Toast.makeText(fragment.getActivity(), "取消成功", Toast.LENGTH_SHORT).show();
			fragment.loadPage(fragment.getActivity(), 1);
		} else {
			ToastUtils.showToast(MessageUtils.getMsg(json));
		}
	}

	@Override
	public void onError(int code, String error) {
		ToastUtils.showToast(error);
	}

}
