/*
 * Sends the booking requests for a validation code and for a doctor schedule subscription to
 * FaceToFaceBookingApi, passing itself as the callback, and turns each reply into StateView calls.
 * onStart and onFinish bracket a request with the loading state, results become a state message,
 * and onRefresh shows the subscribed state.
 */
package com.calrevan.face2face.presenter;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.face2face.R;
import com.calrevan.face2face.api.FaceToFaceBookingApi;
import com.calrevan.face2face.callback.AppointCallback;
import com.calrevan.face2face.view.StateView;
import com.calrevan.utils.StringUtils;

public final class AppointPresenter implements AppointCallback, AppointListener {

    private StateView view;

    public AppointPresenter(StateView view) {
        this.view = view;
    }

    @Override
    public final void onStart() {
        view.showStateLoading();
    }

    @Override
    public final void onFinish() {
        view.hideStateLoading();
    }

    @Override
    public final void onResult(int resultCode, JSONObject body) {
        String msg = "";
        switch (resultCode) {
            // On code 0 the message is the surplusNumPrompt text when the body has that key;
            // otherwise msg stays empty.
            case 0:
                if(body.containsKey("surplusNumPrompt")){
                    msg = body.getString("surplusNumPrompt");
                }
                break;
            // Any other code shows the server message that MessageUtils.getMsg extracts from the
            // body.
            default:
                msg = MessageUtils.getMsg(body);
                break;
        }
        view.showStateMessage(msg);
    }

    @Override
    public final void onError(String msg) {
        view.showStateError(msg);
    }

    @Override
    public final void onRefresh() {
        view.showSubscribed();
    }

    @Override
    public final void onConnectError(String msg) {
        // An empty or missing text falls back to the cannot_connect_to_network string resource.
        if (StringUtils.isEmpty(msg)) {
            view.setState(R.string.cannot_connect_to_network);
        } else {
            view.showStateError(msg);
        }
    }

    @Override
    public final void sendSubscribeValidateCode(String mobile) {
        FaceToFaceBookingApi.sendSubscribeValidateCode(mobile, this);
    }


    @Override
    public final void subscribeDoctorSchedule(int doctorId, String useTime, String mobileName) {
          FaceToFaceBookingApi.subscribeDoctorSchedule(doctorId, useTime, mobileName, this);
    }
}
