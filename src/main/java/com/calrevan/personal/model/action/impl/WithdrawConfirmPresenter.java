/*
 * Confirms a withdrawal of the given amount through AccountApi.confirmWithdrawMoney with this
 * presenter as the AccountCallback, and maps the callback's start, finish, completion and two
 * error events onto a WithdrawCallback view.
 */
package com.calrevan.personal.model.action.impl;

import android.content.Context;

import com.calrevan.personal.AccountApi;
import com.calrevan.personal.model.action.WithdrawConfirmActions;
import com.calrevan.personal.model.callback.AccountCallback;
import com.calrevan.personal.model.callback2.WithdrawCallback;

@SuppressWarnings("all")
public final class WithdrawConfirmPresenter implements AccountCallback, WithdrawConfirmActions {

    private WithdrawCallback view;

    public WithdrawConfirmPresenter(WithdrawCallback view) {
        this.view = view;
    }

    @Override
    public void confirmWithdraw(Context context, double money) {
        AccountApi.confirmWithdrawMoney(context, money, this);
    }

    @Override
    public void onStart() {
        view.onRequestStart();
    }

    @Override
    public void onError(String msg) {
        // onError and onFailure both end in view.onFailure, so the view cannot tell the two apart.
        view.onFailure(msg);
    }

    @Override
    public void onComplete() {
        // onComplete carries no data; the view only learns that the withdrawal was confirmed.
        view.onWithdrawConfirmed();
    }

    @Override
    public void onFailure(String msg) {
        view.onFailure(msg);
    }

    @Override
    public void onFinish() {
        view.onRequestFinish();
    }
}
