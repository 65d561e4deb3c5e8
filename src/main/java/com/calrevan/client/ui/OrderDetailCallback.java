package com.calrevan.client.ui;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.ui.listener.BaseDataListener;
import com.calrevan.common.bean.DiagnoseInfo;

/** A consultation tapped on the treatment question: its talk opens (and is kept for the next tap). */
final class OrderDetailCallback implements BaseDataListener {

    private final TreatmentFeedBackActivity activity;

    OrderDetailCallback(TreatmentFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataLoaded(JSONObject result) {
        if (result == null) {
            return;
        }
        activity.diagnoseInfo = result.getObject("info", DiagnoseInfo.class);
        activity.startActivity(new Intent(activity, TalkDetailActivity.class).putExtra("diagnoseInfo", activity.diagnoseInfo));
    }
}
