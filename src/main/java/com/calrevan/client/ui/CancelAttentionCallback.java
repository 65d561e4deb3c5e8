package com.calrevan.client.ui;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.face2face.callback.DetailCallback;

/** The doctor is no longer followed: the follow button says so. */
final class CancelAttentionCallback implements DetailCallback {

    private final ThanksForDoctorActivity activity;

    CancelAttentionCallback(ThanksForDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelSuccess() {
        activity.doctor.setAttention(false);
        activity.attentionText.setText("关注");
    }

    @Override
    public void onDetailLoaded(JSONObject data) {
    }

    @Override
    public void onAttentionSuccess() {
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onError(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
