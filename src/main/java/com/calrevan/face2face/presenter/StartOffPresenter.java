/*
 * Sends a start-off request for an order to FaceToFaceApi with itself as the callback, then
 * reports to a StartOffView. It shows progress at start, then either the result code with the
 * MessageUtils.getMsg text or the error text unchanged. The view is set once in the constructor
 * and never cleared, so it must be non-null.
 */
package com.calrevan.face2face.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.face2face.api.FaceToFaceApi;
import com.calrevan.face2face.callback.StartOffCallback;
import com.calrevan.face2face.view.StartOffView;

public final class StartOffPresenter implements StartOffCallback, StartOffListener {

    private StartOffView view;

    public StartOffPresenter(StartOffView view) {
        this.view = view;
    }

    @Override
    public final void startOff(Context context, long orderId) {
        FaceToFaceApi.startOff(context, orderId, this);
    }

    @Override
    public final void onRequestStart() {
        view.showStartOffProgress();
    }

    @Override
    public final void onResult(int resultCode, JSONObject body) {
        view.showStartOffResult(resultCode, MessageUtils.getMsg(body));
    }

    @Override
    public final void onError(String msg) {
        view.showStartOffError(msg);
    }
}
