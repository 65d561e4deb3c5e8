/*
 * Connects login by mobile and code to its screen. login() starts AccountApi.loginByMobile with
 * this presenter as the callback, and each callback event goes to one PhoneLoginView method with
 * its arguments unchanged.
 */
package com.calrevan.personal.model.action.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.personal.AccountApi;
import com.calrevan.personal.model.action.PhoneLoginActions;
import com.calrevan.personal.model.callback.PhoneLoginCallback;
import com.calrevan.personal.model.callback2.PhoneLoginView;

@SuppressWarnings("all")
public final class PhoneLoginPresenter implements PhoneLoginCallback, PhoneLoginActions {

    /**
     * Assigned once in the constructor and used without null checks in every callback.
     */
    private PhoneLoginView view;

    public PhoneLoginPresenter(PhoneLoginView view) {
        this.view = view;
    }

    @Override
    public void login(Context context, String mobile, String code, String from, boolean checked) {
        AccountApi.loginByMobile(context, mobile, code, from, checked, this);
    }

    @Override
    public void onStart() {
        view.onPhoneLoginStart();
    }

    @Override
    public void onResult(int code, JSONObject response) {
        view.onPhoneLoginResult(code, response);
    }

    @Override
    public void onError(String msg) {
        view.onPhoneLoginFailure(msg);
    }

    @Override
    public void onFailure(String msg) {
        // onFailure goes to onPhoneLoginMessage and onError to onPhoneLoginFailure, so the two
        // error kinds stay apart on the screen.
        view.onPhoneLoginMessage(msg);
    }
}
