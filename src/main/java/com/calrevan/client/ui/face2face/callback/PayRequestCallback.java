package com.calrevan.client.ui.face2face.callback;

import com.alibaba.fastjson.JSONObject;

/**
 * Replies of FaceToFaceApi's payment requests: the payment methods, the is-paying check and the
 * wallet payment, each with the server's code and body.
 */
public interface PayRequestCallback {

    void onStart();

    void onPaymentMethods(int statusCode, JSONObject bodyMap);

    void onPayCompleted(int statusCode, JSONObject bodyMap);

    /** The is-paying check could not be made. */
    void onRetry();

    void onSuccess();

    void onPayResult(int statusCode, JSONObject bodyMap);

    void onError(String msg);

    void onFinish();
}
