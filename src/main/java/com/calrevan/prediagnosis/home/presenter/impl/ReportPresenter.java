/*
 * Fetches pay information either by type or by order id and forwards the results to a
 * PayEventListener. Both requests use this presenter as the callback. onSuccess becomes
 * onOrderLoaded and onOtherSuccess becomes onPayDetailLoaded, so which view method fires depends
 * on which callback the API invokes. Errors only signal onLoadFailed and drop the message. The
 * listener is used without null checks and is never cleared, so it must not be null.
 */
package com.calrevan.prediagnosis.home.presenter.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.prediagnosis.PrediagnosisApi;
import com.calrevan.prediagnosis.home.callback.ReportCallback;
import com.calrevan.prediagnosis.home.presenter.PageNavigator;
import com.calrevan.prediagnosis.home.view.PayEventListener;

public final class ReportPresenter implements ReportCallback, PageNavigator {
	
	private PayEventListener view;
	
	public ReportPresenter(PayEventListener listener){
		view = listener;
	}
	
    @Override
    public final void openPageByType(Context context, int type) {
        PrediagnosisApi.fetchPayInfo(context,type,this);
    }

    @Override
    public final void openPageById(Context context, long orderId) {
        PrediagnosisApi.fetchPaymentPage(context,orderId,this);
    }

	@Override
	public final void onStart() {
		view.showLoading();
	}

	@Override
	public final void onError(String errorMessage) {
		view.onLoadFailed();
	}

	@Override
	public final void onSuccess(int resultCode, JSONObject jsonObject) {
		view.onOrderLoaded(resultCode, jsonObject);
	}

	@Override
	public final void onOtherSuccess(int resultCode, JSONObject jsonObject) {
		view.onPayDetailLoaded(resultCode, jsonObject);
	}
}
