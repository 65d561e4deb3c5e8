package com.calrevan.prediagnosis.model;

import com.calrevan.common.state.CallbackHolder;
import com.calrevan.common.state.GuideCallback;
import eku.framework.http.HttpClient2;

import java.util.HashMap;
import java.util.Map;

public final class MedicineRecordLoader extends CallbackHolder
{

	/**
	 * This is package-private so MedicineRecordCallback can reset it when a request ends.
	 */
	boolean loading;
	
	/**
	 * Load a page of the user's medicine records from server.
	 * 
	 * @param pageNo
	 *            Given history page number.
	 * @param callback
	 *            Call after loading finished.
	 */
	public final void loadPage(int pageNo, GuideCallback callback)
	{
		String requestUrl = "/order/my_medicine_record.json";
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageNo", String.valueOf(pageNo));

		// While a request is in flight, further calls are ignored, including calls for a different
		// page.
		if (!loading)
		{
			loading = true;
			HttpClient2 httpclient = HttpClient2.getInstance();
			httpclient.post(null, requestUrl, params, new MedicineRecordCallback(this, callback));

		}

	}

}
