/*
 * Sends a cancel-appeal request for an order to FaceToFaceApi with itself as the callback, so the
 * reply lands in the hooks below. Progress shows at request start. A result shows its code
 * together with the text MessageUtils.getMsg extracts, and an error shows its text as given. The
 * view must be non-null, because no hook checks it.
 */
package com.calrevan.face2face.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.face2face.api.FaceToFaceApi;
import com.calrevan.face2face.callback.CancelAppealCallback;
import com.calrevan.face2face.view.CancelAppealView;

/**
 * Maps the cancel-appeal hooks onto a CancelAppealView.
 */
public final class CancelAppealPresenter implements CancelAppealCallback, CancelAppealListener {

    private CancelAppealView view;

    public CancelAppealPresenter(CancelAppealView view) {
        this.view = view;
    }

    @Override
    public final void cancelAppeal(Context context, long orderId) {
        FaceToFaceApi.cancelAppeal(context, orderId, this);
    }

    @Override
    public final void onRequestStart() {
        view.showCancelAppealProgress();
    }

    @Override
    public final void onResult(int resultCode, JSONObject body) {
        view.showCancelAppealResult(resultCode, MessageUtils.getMsg(body));
    }

    @Override
    public final void onError(String msg) {
        view.showCancelAppealError(msg);
    }

}
