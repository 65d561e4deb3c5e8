package com.calrevan.prediagnosis.model;

import com.calrevan.common.state.CallbackHolder;

import eku.framework.http.HttpClient2;

import java.util.HashMap;
import java.util.Map;

/**
 * Searches the medicines by name. The reply goes to the callback set through setCallback.
 */
public final class MedicineSearchModel extends CallbackHolder
{

	/**
	 * Search medicines whose name matches the keyword.
	 * 
	 * @param keyword
	 *            Text typed in the search box.
	 */
	public final void search(String keyword)
	{
		Map<String, String> params = new HashMap<String, String>();
		params.put("name", keyword);
		HttpClient2.getInstance().post(null, "/order/search_medicine.json", params, new MedicineSearchCallback(this));
	}

}
