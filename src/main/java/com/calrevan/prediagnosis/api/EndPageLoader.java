package com.calrevan.prediagnosis.api;

import android.app.Activity;

import com.calrevan.prediagnosis.home.presenter.PrediagnosisEndView;

import eku.framework.http.HttpClient2;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests of the consultation end page: the page itself, and the check that the order's doctor
 * can be booked face to face. Both report to the presenter.
 */
public final class EndPageLoader {

	final PrediagnosisEndView presenter;

	public EndPageLoader(PrediagnosisEndView presenter) {
		this.presenter = presenter;
	}

	/**
	 * Loads the end info and the doctor's videos of one order.
	 */
	public final void loadEndPage(Activity activity, long orderId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderId", String.valueOf(orderId));
		HttpClient2.getInstance().post(activity, "/order/end_page.json", params, new EndPageCallback(this));
	}

	/**
	 * Checks that a face-to-face visit can be booked with the order's doctor.
	 */
	public final void initiateFaceToFace(Activity activity, long orderId, long doctorId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderId", String.valueOf(orderId));
		params.put("did", String.valueOf(doctorId));
		HttpClient2.getInstance().post(activity, "/face_to_face/validate_initiate_face_to_face.json", params,
				new InitiateFaceToFaceCallback(this));
	}
}
