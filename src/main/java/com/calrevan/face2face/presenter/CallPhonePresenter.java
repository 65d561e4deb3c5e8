package com.calrevan.face2face.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.face2face.api.FaceToFaceApi;
import com.calrevan.face2face.callback.CallPhoneCallback;
import com.calrevan.face2face.view.CallPhoneView;

/**
 * Drives a CallPhoneView from the call-phone request; view must be non-null.
 */
public final class CallPhonePresenter implements CallPhoneCallback, CallPhoneListener {

    private CallPhoneView view;

    public CallPhonePresenter(CallPhoneView view) {
        this.view = view;
    }

    @Override
    public final void callPhone(Context context, long orderId) {
        FaceToFaceApi.callPhone(context, orderId, this);
    }

    @Override
    public final void onSuccess() {
        // Success arrives only through this hook, not through onResult.
        view.showCallSuccess();
    }

    @Override
    public final void onRequestStart() {
        view.showCallingProgress();
    }

    @Override
    public final void onResult(int resultCode, JSONObject body) {
        // Every result arriving here is shown as a call error, with its code and server message.
        view.showCallError(resultCode, MessageUtils.getMsg(body));
    }
}
