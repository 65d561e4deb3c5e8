/*
 * Posts the order id to /order/info_simple.json, the same path DiagnoseInfoRepository uses, and
 * lets OrderInfoCallback report to the presenter kept here.
 */
package com.calrevan.prediagnosis.api;

import android.content.Context;

import com.calrevan.prediagnosis.home.presenter.DiagnoseDetailCallback;

import eku.framework.http.HttpClient2;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads one consultation order and reports it, or the error, to the presenter.
 */
public final class OrderInfoLoader {

	/**
	 * Package-private so OrderInfoCallback reaches it through its owner field.
	 */
	final DiagnoseDetailCallback presenter;

	public OrderInfoLoader(DiagnoseDetailCallback presenter) {
		this.presenter = presenter;
	}

	public final void fetchOrderInfo(Context context, long orderId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderId", String.valueOf(orderId));
		HttpClient2.getInstance().post(context, "/order/info_simple.json", params, new OrderInfoCallback(this));
	}
}
