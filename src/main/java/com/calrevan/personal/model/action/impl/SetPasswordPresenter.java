/*
 * Sets the account password via AccountApi.setPassword with this presenter as the MessageCallback,
 * and maps its four events to SetPasswordView: start shows the loading state, errors and failures
 * go to separate methods, and a result is reduced to its code plus the optional server message.
 */
package com.calrevan.personal.model.action.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.personal.AccountApi;
import com.calrevan.personal.model.action.SetPasswordActions;
import com.calrevan.personal.model.callback.MessageCallback;
import com.calrevan.personal.model.callback2.SetPasswordView;

@SuppressWarnings("all")
public final class SetPasswordPresenter implements MessageCallback, SetPasswordActions {

    private SetPasswordView view;

    public SetPasswordPresenter(SetPasswordView view) {
        this.view = view;
    }

    @Override
    public void setPassword(Context context, String password) {
        AccountApi.setPassword(context, password, this);
    }

    @Override
    public void onStart() {
        view.showLoading();
    }

    @Override
    public void onResult(int code, JSONObject response) {
        // _msg is optional. When it is missing, the view receives the code with an empty string.
        String textExtra = "";
        // Unlike the code request presenters, the message is read for every code, including 0.
        if (response.containsKey("_msg")) {
            textExtra = response.getString("_msg");
        }
        view.onSetPasswordResult(code, textExtra);
    }

    @Override
    public void onError(String msg) {
        view.onSetPasswordError(msg);
    }

    @Override
    public void onFailure(String msg) {
        // onFailure reuses the generic showMessage, while onError has its own view method.
        view.showMessage(msg);
    }
}
