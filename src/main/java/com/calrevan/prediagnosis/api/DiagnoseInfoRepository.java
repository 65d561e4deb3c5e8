package com.calrevan.prediagnosis.api;

import android.content.Context;

import com.calrevan.common.bean.DiagnoseInfo;

import eku.framework.http.HttpClient2;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the consultation order a chat screen shows. The result goes to the listener set last;
 * once it is cleared, a reply still on its way is dropped.
 */
public final class DiagnoseInfoRepository {

	private static DiagnoseInfoRepository instance;

	DiagnoseInfoListener listener;

	private DiagnoseInfoRepository() {
	}

	public static DiagnoseInfoRepository getInstance() {
		if (instance == null) {
			instance = new DiagnoseInfoRepository();
		}
		return instance;
	}

	public final void setListener(DiagnoseInfoListener listener) {
		this.listener = listener;
	}

	public final void clearListener() {
		listener = null;
	}

	public final void loadDiagnoseInfo(Long orderId, Context context) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderId", String.valueOf(orderId));
		HttpClient2.getInstance().post(context, "/order/info_simple.json", params, new DiagnoseInfoCallback(this));
	}

	public interface DiagnoseInfoListener {
		void onDiagnoseInfo(DiagnoseInfo info);
	}
}
