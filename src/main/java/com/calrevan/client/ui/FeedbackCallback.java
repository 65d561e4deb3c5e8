package com.calrevan.client.ui;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.R;
import com.calrevan.client.ui.listener.BaseDataListener;

/** The answer is sent: the doctor hears it, the screen closes (a failure was shown already). */
final class FeedbackCallback implements BaseDataListener {

    private final TreatmentFeedBackActivity activity;

    FeedbackCallback(TreatmentFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataLoaded(JSONObject result) {
        if (result != null) {
            Toast.makeText(activity, R.string.treatment_sent, Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
}
