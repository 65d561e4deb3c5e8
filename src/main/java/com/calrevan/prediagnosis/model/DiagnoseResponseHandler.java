/*
 * Handles the HTTP reply to a diagnosis request for a DiagnoseLoader. A success is cast to
 * JSONObject and passed to the loader's callback, and an error message is shown as a toast.
 */
package com.calrevan.prediagnosis.model;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.utils.ToastUtils;
import eku.framework.http.HttpCallback;

final class DiagnoseResponseHandler implements HttpCallback
{
	/** Enclosing diagnosis loader. */
	final DiagnoseLoader owner;

	DiagnoseResponseHandler(DiagnoseLoader loader)
	{
		super();
		owner = loader;
	}

	@Override
	public final void onStart()
	{
	}

	@Override
	public final <T> void onSuccess(int statusCode, final T result)
	{
		// With no callback set, a successful result is silently dropped.
		if (owner.callback != null)
		{
			owner.callback.onConfirmWithData((JSONObject) result);
		}
	}

	@Override
	public final void onFinish()
	{
	}

	@Override
	public final void onError(int errorNo, String strMsg)
	{
		ToastUtils.showToast(strMsg);
	}
}
