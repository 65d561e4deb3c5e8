/*
 * Cancels an order when navigateToOrder is called, using PrediagnosisApi.cancelOrder with this
 * presenter as the callback. It then maps the three callback events onto a PrediagnosisCallback:
 * start reaches its onFinish, success its onResult and error its showToast.
 */
package com.calrevan.prediagnosis.home.presenter.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.prediagnosis.PrediagnosisApi;
import com.calrevan.prediagnosis.home.callback.ConsultCallback;
import com.calrevan.prediagnosis.home.presenter.OrderNavigator;
import com.calrevan.prediagnosis.home.view.PrediagnosisCallback;

public final class ConsultPresenter implements ConsultCallback, OrderNavigator {

    private PrediagnosisCallback callback;
    
    /**
     * The callback is used without null checks and is never cleared, so a non-null one is
     * required.
     */
    public ConsultPresenter(PrediagnosisCallback callback){
    	this.callback = callback;
    }
    
    @Override
    public final void navigateToOrder(Context context, long orderId) {
        PrediagnosisApi.cancelOrder(context,orderId,this);
    }

    @Override
    public final void onStart() {
    	 callback.onFinish();
    }

    @Override
    public final void onSuccess(int resultCode, JSONObject jsonObject) {
    	callback.onResult(resultCode, jsonObject);
    }

    @Override
    public final void onError(String errorMessage) {
    	callback.showToast(errorMessage);
    }
}
