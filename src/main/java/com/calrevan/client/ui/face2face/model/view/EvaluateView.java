package com.calrevan.client.ui.face2face.model.view;

/**
 * The poor-rating screen as its presenter sees it: busy, a failed request, a retry hint, the
 * server's answer (its code and message).
 */
public interface EvaluateView {

    void showLoading();

    void onEvaluateError(String tip);

    void showRetryTip();

    void onEvaluateResult(int resultType, String tip);
}
