/*
 * Fills the treatment question screen once its details load. The wait dialog closes, and the
 * reply's "info" and "doctor" objects are read into the activity and shown. The flower count and
 * case history go to the activity's static helpers, and a TreatmentAdapter is built over the
 * parsed histories. feedbackInfo is set only here, so the submit button does nothing until a load
 * succeeds.
 */
package com.calrevan.client.ui;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.adapter.TreatmentAdapter;
import com.calrevan.client.coreflow.referralfeedback.ReferralFeedBackInfo;
import com.calrevan.client.ui.listener.BaseDataListener;
import com.calrevan.common.bean.Doctor;

/**
 * The treatment question's details arrived: the doctor, his flowers, the consultations with him and
 * the row to answer on.
 */
final class FeedbackLoadCallback implements BaseDataListener {

    private final TreatmentFeedBackActivity activity;

    FeedbackLoadCallback(TreatmentFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataLoaded(JSONObject result) {
        // The dialog closes before the null check, so a failed load does not leave it on screen;
        // on null the activity's fields keep what they had.
        activity.loadingDialog.dismiss();
        if (result == null) {
            return;
        }
        activity.feedbackInfo = result.getObject("info", ReferralFeedBackInfo.class);
        activity.doctor = result.getObject("doctor", Doctor.class);
        activity.doctorNameText.setText(activity.doctor.getName());
        activity.doctorTitleText.setText(activity.doctor.getTitle());
        TreatmentFeedBackActivity.showFlowerCount(activity, result.getIntValue("flowerCount"));
        // This runs before the adapter is made, and the adapter reads activity.caseHistories as it
        // stands at that moment.
        TreatmentFeedBackActivity.parseCaseHistory(activity, result);
        activity.historyAdapter = new TreatmentAdapter(activity.caseHistories, activity.handler, activity.feedbackInfo);
        activity.historyListView.setAdapter(activity.historyAdapter);
    }
}
