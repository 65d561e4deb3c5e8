/*
 * Sends a change-doctor request for an order, and ChangeDoctorCallback reports the outcome to the
 * view passed in here.
 */
package com.calrevan.prediagnosis.api;

import com.calrevan.prediagnosis.home.presenter.DiagnoseActionListener;

import java.util.HashMap;
import java.util.Map;

import eku.framework.http.HttpClient2;

public final class ChangeDoctorPresenter {

	DiagnoseActionListener	view;

	public ChangeDoctorPresenter(DiagnoseActionListener view) {
		this.view = view;
	}

	public final void changeDoctor(long orderId, int sourceType, int sourceBusinessType) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderId", String.valueOf(orderId));

		// Source fields are optional: only positive values are sent, so sourceType 0 leaves
		// orderSourceType out of the request.
		if (sourceType > 0) {
			params.put("orderSourceType", String.valueOf(sourceType));
		}
		if (sourceBusinessType > 0) {
			params.put("orderSourceBusinessType", String.valueOf(sourceBusinessType));
		}
		
		HttpClient2.getInstance().post(null, "/order/change_doctor_ask.json", params, 
				                  new ChangeDoctorCallback(ChangeDoctorPresenter.this));
	}

}
