/*
 * Applies for a refund through AccountApi.applyKbRefund with this presenter as the callback, and
 * forwards the request's start, error and result to the RefundView.
 */
package com.calrevan.personal.model.action.impl;

import android.app.Activity;

import com.calrevan.personal.AccountApi;
import com.calrevan.personal.model.action.RefundActions;
import com.calrevan.personal.model.callback2.RefundView;

@SuppressWarnings("all")
public final class RefundPresenter implements RefundActions {

    private RefundView view;

    public RefundPresenter(RefundView view) {
        this.view = view;
    }

    @Override
    public void applyRefund(Activity activity, String mobile, String validateCode) {
        AccountApi.applyKbRefund(activity, mobile, validateCode, this);
    }

    @Override
    public void onStart() {
        view.onRefundStart();
    }

    @Override
    public void showError(String msg) {
        view.onRefundError(msg);
    }

    @Override
    public void onResult(int code, String msg) {
        // The code and message pass through untouched; interpreting them is left to the view.
        view.onRefundResult(code, msg);
    }
}
