/*
 * Sends a meet-finished request for an order to FaceToFaceApi with itself as the callback, and
 * maps each reply hook onto one MeetFinishedView call. Progress shows at request start, a result
 * passes its code and the MessageUtils.getMsg text, and an error passes its text unchanged. The
 * view must be non-null, because no hook checks it.
 */
package com.calrevan.face2face.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.face2face.api.FaceToFaceApi;
import com.calrevan.face2face.callback.MeetFinishedCallback;
import com.calrevan.face2face.view.MeetFinishedView;

public final class MeetFinishedPresenter implements MeetFinishedCallback, MeetFinishedListener {

    private MeetFinishedView view;

    public MeetFinishedPresenter(MeetFinishedView view) {
        this.view = view;
    }

    @Override
    public final void meetFinished(Context context, long orderId) {
        FaceToFaceApi.meetFinished(context, orderId, this);
    }

    @Override
    public final void onRequestStart() {
        view.showMeetFinishedProgress();
    }

    @Override
    public final void onResult(int resultCode, JSONObject body) {
        view.showMeetFinishedResult(resultCode, MessageUtils.getMsg(body));
    }

    @Override
    public final void onError(String msg) {
        view.showMeetFinishedError(msg);
    }

}
