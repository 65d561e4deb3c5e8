/*
 * Serves two screens from one class. Built with a ThanksForDoctorActivity, it acts as a
 * DetailCallback, and only onCancelSuccess and onError(String) use that activity. Built with a
 * ConsultantDetailActivity, it acts as an HttpCallback, and onSuccess and onError(int, String) use
 * that page. Each instance belongs on the side it was built for.
 */
package com.calrevan.client.ui;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.face2face.callback.DetailCallback;

import eku.framework.http.HttpCallback;

/**
 * The doctor is no longer followed: the follow button says so (on the thank-you screen, as the
 * doctor manager's listener; on the doctor's page, as the reply of its request).
 */
final class CancelAttentionCallback implements DetailCallback, HttpCallback {

    /**
     * Each constructor sets one of these two fields and leaves the other null.
     */
    private final ThanksForDoctorActivity activity;
    private final ConsultantDetailActivity page;

    CancelAttentionCallback(ThanksForDoctorActivity activity) {
        this.activity = activity;
        this.page = null;
    }

    CancelAttentionCallback(ConsultantDetailActivity page) {
        this.activity = null;
        this.page = page;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public <T> void onSuccess(int code, T data) {
        if (code != 0) {
            Toast.makeText(page, MessageUtils.getMsg((JSONObject) data), Toast.LENGTH_SHORT).show();
            return;
        }
        // On code 0 the page's own flag and its doctor bean are both cleared, so they agree. The
        // button text goes back to the follow label and the share view hides.
        page.attention = false;
        page.doctor.setAttention(false);
        page.attentionText.setText("关注");
        page.shareView.setVisibility(android.view.View.GONE);
    }

    @Override
    public void onError(int code, String msg) {
        Toast.makeText(page, msg, Toast.LENGTH_SHORT).show();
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
