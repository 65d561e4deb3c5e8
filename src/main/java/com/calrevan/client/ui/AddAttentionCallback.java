/*
 * Answers ThanksForDoctorActivity's follow request. On success it marks the screen's doctor as
 * followed and turns the follow text into its unfollow label; an error shows its message as a
 * toast, and the other DetailCallback events do nothing.
 */
package com.calrevan.client.ui;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.face2face.callback.DetailCallback;

/** The doctor is now followed: the follow button says so. */
final class AddAttentionCallback implements DetailCallback {

    private final ThanksForDoctorActivity activity;

    AddAttentionCallback(ThanksForDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAttentionSuccess() {
        // The doctor object is updated as well as the label, so both agree.
        activity.doctor.setAttention(true);
        activity.attentionText.setText("取消关注");
    }

    @Override
    public void onDetailLoaded(JSONObject data) {
    }

    @Override
    public void onCancelSuccess() {
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onError(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
