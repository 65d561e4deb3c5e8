/*
 * Handles the server's reply to a follow or unfollow request from the doctor list. The reply names
 * no doctor, so the flag is flipped on the doctor at the activity's selectedPosition. That
 * position must stay unchanged until the reply arrives.
 */
package com.calrevan.client.ui;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.bean.Doctor;
import com.calrevan.common.utils.MessageUtils;

import eku.framework.http.HttpCallback;

/** The doctor tapped is followed now, or no longer: his row says so. */
final class AttentionDataListener implements HttpCallback {

    private final DoctorFiltrateActivity activity;

    AttentionDataListener(DoctorFiltrateActivity activity) {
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
        // Any nonzero code is a refusal: the server's message is shown and the doctor stays as he
        // was.
        if (code != 0) {
            Toast.makeText(activity, MessageUtils.getMsg((JSONObject) data), Toast.LENGTH_SHORT).show();
            return;
        }
        // DoctorHandler sets selectedPosition when a row's action arrives, before the request goes
        // out.
        Doctor doctor = activity.doctors.get(activity.selectedPosition);
        doctor.setAttention(!doctor.isAttention());
        activity.updateAttention(doctor);
        activity.doctorAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int errCode, String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
