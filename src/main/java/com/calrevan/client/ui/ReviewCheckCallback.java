package com.calrevan.client.ui;

import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.R;
import com.calrevan.client.utils.PreferenceStore;
import com.calrevan.common.bean.Doctor;
import com.calrevan.common.bean.OrderType;
import com.calrevan.prediagnosis.home.activity.TellPatientConditionActivity;

/**
 * The server's answer whether the follow-up can be booked (status 0: nothing stands in the way):
 * the appointment consultation with the doctor opens; otherwise the user is told.
 */
final class ReviewCheckCallback implements com.calrevan.client.ui.listener.BaseDataListener {

    private final ReferralFeedBackDetailActivity activity;
    private final Doctor doctor;

    ReviewCheckCallback(ReferralFeedBackDetailActivity activity, Doctor doctor) {
        this.activity = activity;
        this.doctor = doctor;
    }

    @Override
    public void onDataLoaded(JSONObject result) {
        if (result.getIntValue("status") != 0) {
            Toast.makeText(activity, R.string.feedback_review_booked, Toast.LENGTH_SHORT).show();
            return;
        }
        String key = OrderType.AppointOrder.getOrderType();
        new PreferenceStore(activity, "order").putString("orderType", key);
        activity.startActivity(new Intent(activity, TellPatientConditionActivity.class).putExtra(key, activity.buildDiagnoseInfo(doctor)));
    }
}
