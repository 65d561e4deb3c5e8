/*
 * Sends QR code checks for a meeting to FaceToFaceApi, with itself as the callback each time. A
 * full check sends the scanned code and guide time; a pre-check sends the meeting id alone.
 * Replies go to a ConfirmView: success confirms, results and failures pass their code and the
 * MessageUtils.getMsg text, and errors pass their text as given.
 */
package com.calrevan.face2face.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.face2face.api.FaceToFaceApi;
import com.calrevan.face2face.callback.QrCodeCheckCallback;
import com.calrevan.face2face.view.ConfirmView;

public final class QrCodeCheckPresenter implements QrCodeCheckCallback, QrCodeCheckListener {

    private ConfirmView view;

    public QrCodeCheckPresenter(ConfirmView view) {
        this.view = view;
    }

    /**
     * The listener's orderId parameter arrives here as meetsId and is passed through unchanged.
     */
    @Override
    public final void checkQrCode(Context context, String qrCode, long meetsId, String guideTime) {
        FaceToFaceApi.checkQrCode(context, qrCode, meetsId, guideTime,  this);
    }

    @Override
    public final void preCheckQrCode(Context context, long meetsId) {
        FaceToFaceApi.preCheckQrCode(context, meetsId,  this);
    }

    @Override
    public final void onSuccess() {
        view.confirmDone();
    }

    @Override
    public final void onResult(int resultCode, JSONObject body) {
        view.showConfirmCode(resultCode, MessageUtils.getMsg(body));
    }

    @Override
    public final void onError(String msg) {
        view.showConfirmMessage(msg);
    }

    @Override
    public final void onFailure(int resultCode, JSONObject body) {
        view.showConfirmFailure(resultCode, MessageUtils.getMsg(body));
    }
}
