/*
 * Reports an evaluation load through four hooks: start, loaded with its info, failed with a
 * message, and end.
 */
package com.calrevan.prediagnosis.home.presenter;

import com.calrevan.prediagnosis.home.bean.PredianosisEvaluateInfo;

public interface EvaluateCallback {

    void onEvaluateStart();

    void onEvaluateLoaded(PredianosisEvaluateInfo info);

    void onEvaluateFailed(String error);

    void onEvaluateEnd();
}
