/*
 * Submits an evaluation once it is loaded and shows the progress on a PrediagnosisStatusListener.
 * The field named presenter holds an EvaluateSubmitter created with this object as its callback.
 * onEvaluateLoaded hands the info to it, and the submitter's start, end and failure events come
 * back as show, hide and hint calls on the view.
 */
package com.calrevan.prediagnosis.home.presenter.impl;

import com.calrevan.prediagnosis.api.EvaluateSubmitter;
import com.calrevan.prediagnosis.home.bean.PredianosisEvaluateInfo;
import com.calrevan.prediagnosis.home.presenter.EvaluateCallback;
import com.calrevan.prediagnosis.home.view.PrediagnosisStatusListener;

public final class EvaluatePresenter implements EvaluateCallback {

	private EvaluateSubmitter presenter;
	private PrediagnosisStatusListener view;
	
	public EvaluatePresenter(PrediagnosisStatusListener viewCallback){
		view = viewCallback;
		presenter = new EvaluateSubmitter(this);
	}
	
    @Override
    public final void onEvaluateLoaded(PredianosisEvaluateInfo evaluateInfo) {
        presenter.submitEvaluation(evaluateInfo);
    }

    @Override
    public final void onEvaluateStart() {
    	view.onShow();
    }

    @Override
    public final void onEvaluateEnd() {
    	view.onHide();
    }

    @Override
    public final void onEvaluateFailed(String errorMessage) {
    	view.showHint(errorMessage);
    }
}
