package com.calrevan.client.ui.face2face.model.presenter;

import android.content.Context;

/**
 * Sends a rating with its words: of a consultation (orderId), or of a face-to-face visit
 * (evaluateType as the server counts it, the visit's id); anonymous is 1 or 0.
 */
public interface EvaluatePresenter {

    void evaluateOrder(long orderId, String content, int anonymous);

    void evaluateFace2FaceOrder(Context context, int evaluateType, long face2FaceOrderId, String content, int anonymous);
}
