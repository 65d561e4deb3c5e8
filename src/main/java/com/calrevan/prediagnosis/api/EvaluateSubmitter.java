/*
 * Posts one doctor evaluation of an order to /order/evaluate_order_doctor.json. The reply goes to
 * this package's EvaluateCallback, which is given this submitter.
 */
package com.calrevan.prediagnosis.api;

import com.calrevan.prediagnosis.home.bean.PredianosisEvaluateInfo;

import java.util.HashMap;
import java.util.Map;

import eku.framework.http.HttpClient2;

public final class EvaluateSubmitter {

	/**
	 * Fully qualified because the plain name EvaluateCallback here means the same-package callback
	 * built in submitEvaluation.
	 */
	com.calrevan.prediagnosis.home.presenter.EvaluateCallback	view;

	public EvaluateSubmitter(com.calrevan.prediagnosis.home.presenter.EvaluateCallback view) {
		this.view = view;
	}

	/*
	 *评价
	 */
	public final void submitEvaluation(PredianosisEvaluateInfo predianosisEvaluateInfo) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderId", String.valueOf(predianosisEvaluateInfo.orderId));
		params.put("evaluateType", String.valueOf(predianosisEvaluateInfo.evaluateType));
		// evaluation is sent as given, while the numeric fields go through String.valueOf.
		params.put("evaluation", predianosisEvaluateInfo.evaluation);

		HttpClient2.getInstance().post(null, "/order/evaluate_order_doctor.json", params,
				new EvaluateCallback(EvaluateSubmitter.this));
	}

}
