/*
 * Handles the reply to a fresh doctor request on the appointment screen. A nonzero code shows the
 * server's message. Code 0 maps "info" onto activity.doctor before allowAppoint is checked.
 */
package com.calrevan.client.ui;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.R;
import com.calrevan.common.bean.Doctor;
import com.calrevan.common.bean.OrderType;
import com.calrevan.common.utils.MessageUtils;

import eku.framework.http.HttpCallback;

/**
 * The doctor as he is now: one who takes appointments (allowAppoint 1) gets the appointment
 * consultation started; otherwise the user is told he takes none now.
 */
final class DoctorVisitListener implements HttpCallback {

    private final AppointDiagnosisActivity activity;

    DoctorVisitListener(AppointDiagnosisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public <T> void onSuccess(int code, T data) {
        JSONObject json = (JSONObject) data;
        if (code != 0) {
            Toast.makeText(activity, MessageUtils.getMsg(json), Toast.LENGTH_SHORT).show();
            return;
        }
        // The doctor is replaced even when he turns out closed, so the screen holds his latest
        // state.
        activity.doctor = json.getObject("info", Doctor.class);
        if (activity.doctor.getAllowAppoint() == 1) {
            // The order starts with the code of the EmptyAppointOrder type.
            activity.startOrder(OrderType.EmptyAppointOrder.getOrderType());
        } else {
            Toast.makeText(activity, R.string.appoint_doctor_closed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(int errCode, String msg) {
        // A transport error only shows its message, and nothing is started.
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
