/*
 * Receives open and close requests for the consult entry and passes the results of the
 * waiting-room fetch to a WaitingRoomView. openConsultEntry starts the fetch with this object as
 * the callback. onStart, onSuccess and onError then drive the view's loading, result and error
 * display. closeConsultEntry drops the view, and every later callback then does nothing because of
 * its null check.
 */
package com.calrevan.prediagnosis.home.presenter.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.prediagnosis.PrediagnosisApi;
import com.calrevan.prediagnosis.home.callback.PayCallback;
import com.calrevan.prediagnosis.home.presenter.ConsultEntryCallback;
import com.calrevan.prediagnosis.home.view.WaitingRoomView;

/**
 * 会诊数据请求
 */
public final class ChatPresenter implements PayCallback, ConsultEntryCallback {

	@Override
	public final void onStart() {
		if(view != null){
			view.showLoading();
		}
	}

	@Override
	public final void onSuccess(int resultCode, JSONObject jsonObject) {
		if(view != null){
			view.onResult(resultCode, jsonObject);
		}
	}

	@Override
	public final void onError(String errorMessage) {
		if(view != null){
			view.showError(errorMessage);
		}
	}
	
	private WaitingRoomView view;
	
	public ChatPresenter(WaitingRoomView callback){
		this.view = callback;
	}
	
    @Override
    public final void closeConsultEntry() {
    	view = null;
    }

    @Override
    public final void openConsultEntry(Context context, long orderId) {
        PrediagnosisApi.fetchWaitingRoomInfo(context,orderId,this);
    }
}
