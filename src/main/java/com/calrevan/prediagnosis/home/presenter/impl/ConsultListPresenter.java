/*
 * Turns two navigation actions into network calls and passes every callback from them straight to
 * a PrediagnosisResultCallback. navigateToDiagnose calls checkNextTimeAsk and navigateToConsult
 * calls continueWaitOrder, both with this presenter as the listener. Start, success, warning,
 * error and finish from either call therefore reach the same view. The view is set once in the
 * constructor and each forwarding method uses it without a null check, so it must not be null.
 */
package com.calrevan.prediagnosis.home.presenter.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.prediagnosis.PrediagnosisApi;
import com.calrevan.prediagnosis.home.callback.ConsultListView;
import com.calrevan.prediagnosis.home.presenter.DiagnoseNavigator;
import com.calrevan.prediagnosis.home.view.PrediagnosisResultCallback;

public final class ConsultListPresenter implements ConsultListView, DiagnoseNavigator {

    private PrediagnosisResultCallback view;
    
    public ConsultListPresenter(PrediagnosisResultCallback viewCallback){
    	view = viewCallback;
    }
    
    @Override
    public final void navigateToDiagnose(Context context, long id) {
        PrediagnosisApi.checkNextTimeAsk(context,id,this);
    }

    @Override
    public final void navigateToConsult(Context context, long id) {
        PrediagnosisApi.continueWaitOrder(context,id,this);
    }

    @Override
    public final void onStart() {
    	view.onLoadStart();
    }

    @Override
    public final void onSuccessWithFlag(int resultCode, JSONObject jsonObject, boolean fromAddedOrder) {
    	view.onResultWithFlag(resultCode, jsonObject, fromAddedOrder);
    }

    @Override
    public final void onError(String errorMessage) {
    	view.showError(errorMessage);
    }

    @Override
    public final void onFinish() {
    	view.onLoadEnd();
    }

    @Override
    public final void onWarning(String message) {
    	view.showMessage(message);
    }

    @Override
    public final void onSuccess(int resultCode, JSONObject jsonObject) {
    	view.onResult(resultCode, jsonObject);
    }
}
