/*
 * Receives the order detail requested for a past consultation. It opens TalkActivity with the
 * "info" object, mapped onto DiagnoseInfo, as its diagnoseInfo extra.
 */
package com.calrevan.client.ui;

import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.R;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.prediagnosis.home.activity.TalkActivity;

/** A past consultation tapped in the reminder: its conversation opens. */
final class FeedBackOrderDetailListener implements com.calrevan.client.ui.listener.BaseDataListener {

    private final ReferralFeedBackDetailActivity activity;

    FeedBackOrderDetailListener(ReferralFeedBackDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataLoaded(JSONObject result) {
        // A null result means the load failed: a toast shows and no screen opens, so the reminder
        // screen stays as it was.
        if (result == null) {
            Toast.makeText(activity, R.string.feedback_load_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        DiagnoseInfo info = result.getObject("info", DiagnoseInfo.class);
        activity.startActivity(new Intent(activity, TalkActivity.class).putExtra("diagnoseInfo", info));
    }
}
