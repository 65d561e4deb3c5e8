/*
 * Passes doctor-change actions to a ChangeDoctorPresenter and sends its results back to a
 * DiagnosisSelectListener. onProgress hands the diagnosis id, percent and location flag to
 * changeDoctor. Results arrive as onDiagnoseResult or onFailure, and onRefresh resets the
 * controller. onDismiss clears the controller, after which those callbacks do nothing.
 */
package com.calrevan.prediagnosis.home.presenter.impl;

import android.content.Intent;

import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.prediagnosis.api.ChangeDoctorPresenter;
import com.calrevan.prediagnosis.home.presenter.DiagnoseActionListener;
import com.calrevan.prediagnosis.home.view.DiagnosisSelectListener;

public final class PrediagnosisPresenter implements DiagnoseActionListener {

    private DiagnosisSelectListener controller;
    
    /**
     * The field named view holds the ChangeDoctorPresenter built with this object as its listener;
     * it is used without a null check.
     */
    private ChangeDoctorPresenter view;
    
    public PrediagnosisPresenter(DiagnosisSelectListener listener){
    	controller = listener;
    	view = new ChangeDoctorPresenter(this);
    }
    
    @Override
    public final void onRefresh() {
        if(controller != null){
        	controller.onReset();
        }
    }

    @Override
    public final void onProgress(long diagnosisId, int percent, int hasLocation) {
    	view.changeDoctor(diagnosisId, percent,hasLocation);
    }

    @Override
    public final void onDiagnoseResult(DiagnoseInfo info, Intent pendingIntent) {
        if(controller != null){
        	controller.onDiagnoseSelected(info, pendingIntent);
        }
    }

    @Override
    public final void onFailure(int errorCode, String errorMessage) {
        if(controller != null){
        	// Error code 1023 goes to showMessage; every other code goes to showError.
        	if(errorCode == 1023){
        		controller.showMessage(errorMessage);
        	}else{
        		controller.showError(errorMessage);
        	}
        }
    }

    @Override
    public final void onDismiss() {
    	controller = null;
    }
}
