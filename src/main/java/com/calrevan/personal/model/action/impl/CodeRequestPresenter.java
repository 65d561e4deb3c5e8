/*
 * Requests the account validate code through AccountApi, passing this presenter so the request's
 * start, error and result come back here. onResult reduces the JSON reply to a code plus one
 * string before it reaches the CodeRequestView.
 */
package com.calrevan.personal.model.action.impl;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.personal.AccountApi;
import com.calrevan.personal.model.action.CodeRequestActions;
import com.calrevan.personal.model.callback2.CodeRequestView;

@SuppressWarnings("all")
public final class CodeRequestPresenter implements CodeRequestActions {

    private CodeRequestView view;

    public CodeRequestPresenter(CodeRequestView view) {
        this.view = view;
    }

    @Override
    public void onStart() {
        view.onSendCodeStart();
    }

    @Override
    public void sendCode(Activity activity, String mobile) {
        // The Activity goes straight to AccountApi; this presenter keeps no reference to it.
        AccountApi.sendAccountValidateCode(activity, mobile, this);
    }

    @Override
    public void showError(String msg) {
        view.onSendCodeError(msg);
    }

    @Override
    public void onResult(int code, JSONObject response) {
        // With code 0 this stays empty unless surplusNumPrompt is present. Any other code takes
        // the server message instead.
        String textExtra = "";
        if (code == 0) {
            // Checking the key first leaves the "" default in place when the prompt is missing.
            if (response.containsKey("surplusNumPrompt")) {
                textExtra = response.getString("surplusNumPrompt");
            }
        } else {
            textExtra = MessageUtils.getMsg(response);
        }

        // Exactly one onSendCodeResult follows each onResult, with the code unchanged, so the view
        // decides what each code means.
        view.onSendCodeResult(code, textExtra);
    }
}
