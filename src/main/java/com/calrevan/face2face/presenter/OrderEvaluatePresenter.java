/*
 * Sends an order evaluation, by status or by text, through FaceToFaceApi with this object as the
 * OrderEvaluateCallback, and forwards the callbacks to OrderEvaluateView: request start shows
 * progress, a result passes the status code along with the message MessageUtils.getMsg takes from
 * the body, and an error passes its text.
 */
package com.calrevan.face2face.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.face2face.api.FaceToFaceApi;
import com.calrevan.face2face.callback.OrderEvaluateCallback;
import com.calrevan.face2face.view.OrderEvaluateView;

public final class OrderEvaluatePresenter implements OrderEvaluateCallback, OrderEvaluateListener {

    private OrderEvaluateView view;

    public OrderEvaluatePresenter(OrderEvaluateView view) {
        this.view = view;
    }

    @Override
    public final void requestByStatus(Context context, int status, long orderId) {
        FaceToFaceApi.evaluate(context, status, orderId, this);
    }

    @Override
    public final void requestByText(Context context, long orderId, String content) {
        FaceToFaceApi.evaluateContent(context, orderId, content, this);
    }

    @Override
    public final void onRequestStart() {
        view.showEvaluateProgress();
    }

    /**
     * The status code reaches the view unchanged, so success and failure are told apart there.
     */
    @Override
    public final void onResult(int statusCode, JSONObject jsonObject) {
        view.showEvaluateResult(statusCode, MessageUtils.getMsg(jsonObject));
    }

    @Override
    public final void onError(String message) {
        view.showEvaluateError(message);
    }

}
