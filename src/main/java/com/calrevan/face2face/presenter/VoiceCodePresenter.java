/*
 * Sends a voice validation code request through FaceToFaceBookingApi with itself as the callback
 * and drives a ViewCallback through it. The view is hidden while the request runs, and its content
 * returns when a result or error arrives.
 */
package com.calrevan.face2face.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.callback.ViewCallback;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.face2face.api.FaceToFaceBookingApi;
import com.calrevan.face2face.callback.VoiceCodeCallback;

/**
 * Drives a ViewCallback from the voice validation code request and ignores hooks after view is
 * null.
 */
public final class VoiceCodePresenter implements VoiceCodeCallback, VoiceCodeListener {


    /**
     * Never reassigned after construction here, so the null checks matter only if null is passed
     * in.
     */
    private ViewCallback view;

    public VoiceCodePresenter(ViewCallback view) {
        this.view = view;
    }

    @Override
    public final void sendVoiceValidateCode(Context context, String moblie, int codeType) {
        FaceToFaceBookingApi.sendVoiceValidateCode(context,moblie,codeType, this);
    }

    @Override
    public final void onRequestStart() {
        if (view != null) view.hideView();
    }

    @Override
    public final void onResult(int resultCode, JSONObject body) {
        if (view != null) view.showContent();
        switch (resultCode) {
            // Code 0 restores the content and then shows the empty state; any other code shows the
            // server message instead.
            case 0:
                if (view != null) {
                    view.showEmpty();
                }
                return;
            default:
                if (view != null) view.showMessage(MessageUtils.getMsg(body));
        }
    }

    @Override
    public final void onError(String msg) {
        if (view != null) {
            view.showContent();
            view.showMessage(msg);
        }
    }

    @Override
    public final void onMessage(String msg) {
        if (view != null) view.showMessage(msg);
    }
}
