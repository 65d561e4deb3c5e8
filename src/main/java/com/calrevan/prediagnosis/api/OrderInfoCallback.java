/*
 * Handles the reply of OrderInfoLoader.fetchOrderInfo for the loader's presenter, which it reads
 * through owner.
 */
package com.calrevan.prediagnosis.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.utils.MessageUtils;

import eku.framework.http.HttpCallback;

/**
 * Code 0 passes the "info" order to the presenter; any other code and transport errors pass the
 * message.
 */
final class OrderInfoCallback implements HttpCallback {

	final OrderInfoLoader owner;

	OrderInfoCallback(OrderInfoLoader owner) {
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
			// "info" holds the order as a JSON string and is parsed again into DiagnoseInfo; the
			// presenter is called without a null check, unlike DiagnoseInfoCallback's listener.
			owner.presenter.showDetail(JSON.parseObject(json.getString("info"), DiagnoseInfo.class));
		} else {
			owner.presenter.showDetailError(MessageUtils.getMsg(json));
		}
	}

	@Override
	public final void onError(int code, String msg) {
		// Transport errors take the same showDetailError path as non-zero codes.
		owner.presenter.showDetailError(msg);
	}
}
