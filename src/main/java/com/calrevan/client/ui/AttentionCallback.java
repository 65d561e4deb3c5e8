package com.calrevan.client.ui;

import com.calrevan.client.ui.fragment.RegistReplyCallback;

/** The doctor is followed: the page says so and offers to share him. */
final class AttentionCallback extends RegistReplyCallback {

    private final ConsultantDetailActivity activity;

    AttentionCallback(ConsultantDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onDone(com.alibaba.fastjson.JSONObject data) {
        activity.attention = true;
        activity.doctor.setAttention(true);
        activity.attentionText.setText("取消关注");
        activity.shareView.setVisibility(android.view.View.VISIBLE);
    }
}
