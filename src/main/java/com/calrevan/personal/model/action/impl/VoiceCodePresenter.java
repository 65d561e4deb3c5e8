/*
 * Requests a voice validate code through AccountApi with this presenter as the callback and
 * forwards its events to a VoiceCodeView. release() nulls the view and every callback checks for
 * null first, so events after release do nothing. onResult and onError end the view's request
 * state before anything is shown.
 */
package com.calrevan.personal.model.action.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.personal.AccountApi;
import com.calrevan.personal.model.action.VoiceCodeActions;
import com.calrevan.personal.model.callback.VoiceCodeCallback;
import com.calrevan.personal.model.callback2.VoiceCodeView;

@SuppressWarnings("all")
public final class VoiceCodePresenter implements VoiceCodeCallback, VoiceCodeActions {

    /**
     * Not final, because release() sets it to null.
     */
    private VoiceCodeView view;

    public VoiceCodePresenter(VoiceCodeView view) {
        this.view = view;
    }

    @Override
    public void sendVoiceCode(Context context, String mobile, int type) {
        AccountApi.sendVoiceValidateCode(context, mobile, type, this);
    }

    @Override
    public void release() {
        view = null;
    }

    @Override
    public void onStart() {
        if (view != null) view.onRequestStart();
    }

    @Override
    public void onResult(int code, JSONObject response) {
        // onRequestFinish runs for every result code before the code-specific call.
        if (view != null) view.onRequestFinish();
        // Code 0 means the voice code was sent; every other code shows the server message taken
        // from the reply.
        switch (code) {
            case 0:
                if (view != null) view.onVoiceCodeSent();
                break;
            default:
                if (view != null) view.showMessage(MessageUtils.getMsg(response));
                break;
        }
    }

    @Override
    public void onError(String msg) {
        if (view != null) {
            view.onRequestFinish();
            view.showMessage(msg);
        }
    }

    @Override
    public void onFailure(String msg) {
        // Unlike onError, this does not call onRequestFinish.
        if (view != null) view.showMessage(msg);
    }
}
