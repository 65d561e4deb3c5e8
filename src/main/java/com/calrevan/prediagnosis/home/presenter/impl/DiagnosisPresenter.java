/*
 * Loads order details through an OrderInfoLoader built with this presenter as its detail callback,
 * and turns the loader's outcome into DiagnoseInfoListener calls. openDetail starts the fetch.
 * showDetail delivers the loaded DiagnoseInfo as a selection, and showDetailError reports the
 * failure through onCancelWithMessage. refreshDetail does not fetch anything; it only calls the
 * listener's onCancel.
 */
package com.calrevan.prediagnosis.home.presenter.impl;

import android.content.Context;

import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.prediagnosis.api.OrderInfoLoader;
import com.calrevan.prediagnosis.home.presenter.DiagnoseDetailCallback;
import com.calrevan.prediagnosis.home.view.DiagnoseInfoListener;

public final class DiagnosisPresenter implements DiagnoseDetailCallback {
  
	private DiagnoseInfoListener view;
    private OrderInfoLoader orderInfoLoader;
    
	public DiagnosisPresenter(DiagnoseInfoListener listener){
    	view = listener;
    	orderInfoLoader = new OrderInfoLoader(this);
    }
	
	@Override
    public final void refreshDetail() {
    	view.onCancel();
    }

    @Override
    public final void openDetail(Context context, long id) {
        orderInfoLoader.fetchOrderInfo(context,id);
    }

    @Override
    public final void showDetail(DiagnoseInfo diagnoseInfo) {
		view.onDiagnoseSelected(diagnoseInfo);
	}

    @Override
    public final void showDetailError(String errorMessage) {
        view.onCancelWithMessage(errorMessage);
    }
}
