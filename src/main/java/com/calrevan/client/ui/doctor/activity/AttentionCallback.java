package com.calrevan.client.ui.doctor.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;

import eku.framework.http.HttpCallback;

/**
 * The answer to following the doctor of the doctor page: done, the page shows it
 * (its button then offers the other); else the server's word.
 */
final class AttentionCallback implements HttpCallback {

    private final DoctorDetailActivity activity;

    AttentionCallback(DoctorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.progressDialog.show();
    }

    @Override
    public <T> void onSuccess(int errCode, T data) {
        if (errCode != 0) {
            Toast.makeText(activity, ((JSONObject) data).getString("_msg"), Toast.LENGTH_SHORT).show();
            return;
        }
        activity.attention = true;
        activity.attentionText.setText("取消关注");
    }

    @Override
    public void onError(int errCode, String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        activity.progressDialog.dismiss();
    }
}
