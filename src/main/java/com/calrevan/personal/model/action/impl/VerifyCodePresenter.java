/*
 * Sends a validate code of the given type through AccountApi.sendValidateCode with this presenter
 * as the callback. Start, errors and failures reach the VerifyCodeView unchanged, while a result
 * is reduced to its code and one string.
 */
package com.calrevan.personal.model.action.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.personal.AccountApi;
import com.calrevan.personal.model.action.VerifyCodeActions;
import com.calrevan.personal.model.callback.VerifyCodeCallback;
import com.calrevan.personal.model.callback2.VerifyCodeView;

@SuppressWarnings("all")
public final class VerifyCodePresenter implements VerifyCodeCallback, VerifyCodeActions {

    /**
     * Set in the constructor and dereferenced without a null check in each callback.
     */
    private VerifyCodeView view;

    public VerifyCodePresenter(VerifyCodeView view) {
        this.view = view;
    }

    @Override
    public void sendCode(Context context, String mobile, int type) {
        AccountApi.sendValidateCode(context, mobile, type, this);
    }

    @Override
    public void onStart() {
        view.onVerifyCodeStart();
    }

    @Override
    public void onResult(int code, JSONObject response) {
        // Code 0 passes the optional surplusNumPrompt, or an empty string when it is absent. Any
        // other code passes the server message.
        String textExtra = "";
        if (code == 0) {
            if (response.containsKey("surplusNumPrompt")) {
                textExtra = response.getString("surplusNumPrompt");
            }
        } else {
            textExtra = MessageUtils.getMsg(response);
        }

        // The code reaches the view unchanged, so the view alone decides what counts as success.
        view.onVerifyCodeResult(code, textExtra);
    }

    @Override
    public void onError(String msg) {
        view.onVerifyCodeFailure(msg);
    }

    @Override
    public void onFailure(String msg) {
        // onFailure goes to the generic showMessage, while onError goes to onVerifyCodeFailure.
        view.showMessage(msg);
    }
}
