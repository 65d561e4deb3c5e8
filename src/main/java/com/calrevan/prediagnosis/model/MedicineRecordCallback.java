/*
 * Handles the reply to a medicine-record page request posted by MedicineRecordLoader.loadPage.
 * Status 0 hands the JSON result to the guide callback, while any other status or a transport
 * error shows a toast. Each of these paths clears the loader's loading flag so that the next
 * loadPage call can post again.
 */
package com.calrevan.prediagnosis.model;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.state.GuideCallback;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.common.utils.ToastUtils;
import eku.framework.http.HttpCallback;

final class MedicineRecordCallback implements HttpCallback
{

	/**
	 * The enclosing loader.
	 */
	final MedicineRecordLoader owner;
	
	/**
	 * Guide callback.
	 */
	final GuideCallback callback;
	
	MedicineRecordCallback(MedicineRecordLoader enclosing, GuideCallback callback)
	{
		owner = enclosing;
		this.callback = callback;
	}
	
	@Override
	public final void onStart()
	{
	}

	@Override
	public final void onFinish()
	{
	}

	@Override
	public final <T> void onSuccess(int statusCode, final T t)
	{
		JSONObject result = (JSONObject) t;
		
		int status = statusCode;
		if (status == 0)
		{
			callback.onConfirmWithData(result);
			
			owner.loading = false;
		}
		else
		{
			// For a non-zero status, the text to display is taken from the reply body itself
			// rather than from the status code.
			ToastUtils.showToast(MessageUtils.getMsg(result));
			owner.loading = false;
		}
	}

	@Override
	public final void onError(int errorNo, String strMsg)
	{
		ToastUtils.showToast(strMsg);
		owner.loading = false;
	}
}
