package com.calrevan.client.ui.face2face.view;

import com.calrevan.common.bean.PaymentMethod;

/**
 * Screen side of the pay flow. PayPresenterImpl calls it only while attached.
 */
public interface PayView {

    void showBalance(PaymentMethod payMethod, double balance);

    void showCancelTip(String text);

    void onPaySuccess();

    void onPayError(int code, String msg);

    void onPayFinished();

    void onPayFailed();

    void onRetry();
}
