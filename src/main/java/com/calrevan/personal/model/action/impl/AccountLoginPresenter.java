/*
 * Connects account-and-password login to its screen. login() starts AccountApi.login with this
 * presenter as the callback, and every callback event is forwarded with the same arguments to
 * exactly one AccountLoginView method.
 */
package com.calrevan.personal.model.action.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.personal.AccountApi;
import com.calrevan.personal.model.action.AccountLoginActions;
import com.calrevan.personal.model.callback.AccountLoginCallback;
import com.calrevan.personal.model.callback2.AccountLoginView;

@SuppressWarnings("all")
public final class AccountLoginPresenter implements AccountLoginCallback, AccountLoginActions {

    /**
     * Set once by the constructor and used without a null check in every callback below, so it
     * must not be null.
     */
    private AccountLoginView view;

    public AccountLoginPresenter(AccountLoginView view) {
        this.view = view;
    }

    @Override
    public void onStart() {
        view.onAccountLoginStart();
    }

    @Override
    public void login(Context context, String mobile, String password, String from) {
        AccountApi.login(context, mobile, password, from, this);
    }

    @Override
    public void onError(String msg) {
        view.onAccountLoginFailure(msg);
    }

    @Override
    public void onResult(int code, JSONObject response) {
        view.onAccountLoginResult(code, response);
    }

    @Override
    public void onFailure(String msg) {
        // onFailure maps to the message method, while onError maps to onAccountLoginFailure; keep
        // this pairing when changing the view.
        view.onAccountLoginMessage(msg);
    }
}
