package com.calrevan.prediagnosis.model;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.utils.ToastUtils;

import eku.framework.http.HttpCallback;

/**
 * Hands a search reply, whatever its code, to the model's callback; on a transport error it shows
 * the message and only confirms, so the caller can close its dialog.
 */
final class MedicineSearchCallback implements HttpCallback
{

	final MedicineSearchModel owner;

	MedicineSearchCallback(MedicineSearchModel owner)
	{
		this.owner = owner;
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
		if (owner.callback != null)
		{
			owner.callback.onConfirmWithData((JSONObject) t);
		}
	}

	@Override
	public final void onError(int errorNo, String strMsg)
	{
		ToastUtils.showToast(strMsg);
		if (owner.callback != null)
		{
			owner.callback.onConfirm();
		}
	}
}
