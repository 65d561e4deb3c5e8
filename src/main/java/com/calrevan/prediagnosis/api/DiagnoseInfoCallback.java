/*
 * Handles the reply of DiagnoseInfoRepository.loadDiagnoseInfo. The listener is read from the
 * repository when the reply arrives, so whoever set it last gets the order.
 */
package com.calrevan.prediagnosis.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.common.utils.ToastUtils;

import eku.framework.http.HttpCallback;

/**
 * Code 0 hands the "info" order to the repository's listener; any other code and transport errors
 * only show the message.
 */
final class DiagnoseInfoCallback implements HttpCallback {

	final DiagnoseInfoRepository owner;

	DiagnoseInfoCallback(DiagnoseInfoRepository owner) {
		this.owner = owner;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onFinish() {
	}

	@Override
	public final <T> void onSuccess(int code, T result) {
		JSONObject json = (JSONObject) result;
		if (code == 0) {
			if (owner.listener != null) {
				// "info" is read as a string and parsed again into DiagnoseInfo.
				owner.listener.onDiagnoseInfo(JSON.parseObject(json.getString("info"), DiagnoseInfo.class));
			}
		} else {
			// The listener is not told about a non-zero code; only the toast reports it.
			ToastUtils.showToast(MessageUtils.getMsg(json));
		}
	}

	@Override
	public final void onError(int code, String msg) {
		ToastUtils.showToast(msg);
	}
}
