package com.calrevan.client.ui.face2face.model.presenter.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.ui.face2face.model.presenter.EvaluatePresenter;
import com.calrevan.client.ui.face2face.model.view.EvaluateView;

import eku.framework.http.HttpCallback;
import eku.framework.http.HttpClient2;

import java.util.HashMap;
import java.util.Map;

/**
 * A poor rating: of a consultation (/order/evaluate_order_doctor.json, the bad mark 1 with the
 * words), or of a face-to-face visit (/face_to_face/evaluate.json with the given mark, then its
 * words by /face_to_face/evaluate_content.json). The server's code and message go to the view; a
 * request that gets no answer shows the retry hint.
 */
public class EvaluatePresenterImpl implements EvaluatePresenter {

    /** The bad mark of a consultation's rating (0 is the good one). */
    private static final int ORDER_BAD = 1;

    private final EvaluateView view;

    public EvaluatePresenterImpl(EvaluateView view) {
        this.view = view;
    }

    @Override
    public void evaluateOrder(long orderId, String content, int anonymous) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", String.valueOf(orderId));
        params.put("evaluateType", String.valueOf(ORDER_BAD));
        params.put("evaluation", content);
        params.put("anonymous", String.valueOf(anonymous));
        HttpClient2.getInstance().post(null, "/order/evaluate_order_doctor.json", params, new Answer(null, false));
    }

    @Override
    public void evaluateFace2FaceOrder(Context context, int evaluateType, long face2FaceOrderId, String content, int anonymous) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("evaluateType", String.valueOf(evaluateType));
        params.put("faceToFaceOrderId", String.valueOf(face2FaceOrderId));
        params.put("anonymous", String.valueOf(anonymous));
        Map<String, String> words = new HashMap<String, String>(params);
        words.put("evaluateReason", content);
        HttpClient2.getInstance().post(context, "/face_to_face/evaluate.json", params, new Answer(words, false));
    }

    /** One request's answer; with the words still to send, a success sends them next. */
    private final class Answer implements HttpCallback {

        private final Map<String, String> words;
        /** The words' request, sent after the rating's: the screen shows itself busy already. */
        private final boolean following;

        Answer(Map<String, String> words, boolean following) {
            this.words = words;
            this.following = following;
        }

        @Override
        public void onStart() {
            if (!following) {
                view.showLoading();
            }
        }

        @Override
        public <T> void onSuccess(int errCode, T data) {
            if (errCode == 0 && words != null) {
                HttpClient2.getInstance().post(null, "/face_to_face/evaluate_content.json", words, new Answer(null, true));
                return;
            }
            view.onEvaluateResult(errCode, ((JSONObject) data).getString("_msg"));
        }

        @Override
        public void onError(int errCode, String msg) {
            view.onEvaluateError(msg);
            view.showRetryTip();
        }

        @Override
        public void onFinish() {
        }
    }
}
