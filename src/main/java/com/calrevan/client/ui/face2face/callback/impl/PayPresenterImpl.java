/*
 * Presenter that sends the pay screen's three requests through FaceToFaceApi and passes itself as
 * their callback, so each result comes back to one of the on* methods here. A result reaches the
 * PayView only while a view is attached. After detach sets the view to null, results are dropped,
 * though onError still shows its toast.
 */
package com.calrevan.client.ui.face2face.callback.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.ui.face2face.FaceToFaceApi;
import com.calrevan.client.ui.face2face.callback.PayPresenter;
import com.calrevan.client.ui.face2face.view.PayView;
import com.calrevan.common.bean.PaymentMethod;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.client.ui.face2face.callback.PayRequestCallback;

public final class PayPresenterImpl implements PayPresenter, PayRequestCallback {

    private PayView view;

    public PayPresenterImpl(PayView view) {
        this.view = view;
    }

    @Override
    public final void startPay(Context context, int orderType) {
        FaceToFaceApi.getPaymentMethods(context, orderType, this);
    }

    @Override
    public final void onPaymentMethods(int statusCode, JSONObject bodyMap) {
        // A non-zero status or a detached view means nothing is shown.
        if (null != view && statusCode == 0) {
            // paymentMethod holds a nested JSON string that is parsed into PaymentMethod, and
            // fastjson's getDoubleValue reads a missing balance as 0.
            PaymentMethod selectedPayMethod = JSONObject.parseObject(bodyMap.getString("paymentMethod"), PaymentMethod.class);
            double balanceAccount = bodyMap.getDoubleValue("balance");
            view.showBalance(selectedPayMethod, balanceAccount);
            // The cancel tip is optional and is shown only when its key is present.
            if (bodyMap.containsKey("cancelPayTip")) {
                view.showCancelTip(bodyMap.getString("cancelPayTip"));
            }
        }
    }

    @Override
    public final void startOrderPay(Context context, long yid, int orderType) {
        FaceToFaceApi.isPaying(context, yid, orderType, this);
    }

    /**
     * Result of the isPaying check sent by startOrderPay: success reaches the view, and other
     * codes only toast the server message.
     */
    @Override
    public final void onPayCompleted(int statusCode, JSONObject bodyMap) {
        if (null != view) {
            if (statusCode == 0) {
                view.onPaySuccess();
            } else {
                ToastUtils.showToast(MessageUtils.getMsg(bodyMap));
            }
        }
    }

    @Override
    public final void onSuccess() {
        if (null != view) {
            view.onPaySuccess();
        }
    }

    @Override
    public final void startCouponPay(Context context, long orderId, int payOrderType, long couponId, int couponType) {
        FaceToFaceApi.payOrderByWallet(context, orderId, payOrderType, couponId, couponType, this);
    }

    /**
     * Result of the wallet payment from startCouponPay: status 0 finishes, and any other code goes
     * to the view with the server message.
     */
    @Override
    public final void onPayResult(int statusCode, JSONObject bodyMap) {
        if (null != view) {
            if (statusCode == 0) {
                view.onPayFinished();
            } else {
                view.onPayError(statusCode, MessageUtils.getMsg(bodyMap));
            }
        }
    }

    @Override
    public final void onStart() {

    }

    /**
     * The toast is shown even after detach; only the view call needs an attached view.
     */
    @Override
    public final void onError(String msg) {
        ToastUtils.showToast(msg);
        if (null != view) {
            view.onPayFailed();
        }
    }

    @Override
    public final void onRetry() {
        if (null != view) {
            view.onRetry();
        }
    }

    @Override
    public final void onFinish() {

    }

    /**
     * After this call, every callback skips the view, so late results no longer touch the screen.
     */
    @Override
    public final void detach() {
        this.view = null;

    }
}
