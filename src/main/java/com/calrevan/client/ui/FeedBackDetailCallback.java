/*
 * Fills ReferralFeedBackDetailActivity from one loaded result. The "info" and "doctor" objects
 * become the screen's feedBackInfo and doctor, and the doctor header is drawn. The count and the
 * case histories go to the activity, and a new adapter is set on the history list.
 */
package com.calrevan.client.ui;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.R;
import com.calrevan.client.adapter.ReferralFeedBackDetailAdapter;
import com.calrevan.client.coreflow.referralfeedback.ReferralFeedBackInfo;
import com.calrevan.common.bean.Doctor;
import com.calrevan.common.utils.ImageUrlUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The follow-up reminder's details arrived: the doctor, how many consultations the user had with
 * him, and those consultations; the button books the follow-up.
 */
final class FeedBackDetailCallback implements com.calrevan.client.ui.listener.BaseDataListener {

    private final ReferralFeedBackDetailActivity activity;

    FeedBackDetailCallback(ReferralFeedBackDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataLoaded(JSONObject result) {
        // The loading dialog closes first, so it also goes away on a null result.
        activity.loadingDialog.dismiss();
        if (result == null) {
            Toast.makeText(activity, R.string.feedback_load_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        activity.feedBackInfo = result.getObject("info", ReferralFeedBackInfo.class);
        activity.doctor = result.getObject("doctor", Doctor.class);
        activity.doctorNameText.setText(activity.doctor.getName());
        activity.doctorTitleText.setText(activity.doctor.getTitle());
        // The avatar loads only when it is non-empty, sized to 80 through ImageUrlUtils.
        if (activity.doctor.getAvatar() != null && !activity.doctor.getAvatar().isEmpty()) {
            ImageLoader.getInstance().displayImage(ImageUrlUtils.getSizedUrl(activity.doctor.getAvatar(), 80),
                    activity.doctorAvatar, activity.displayOptions);
        }
        activity.showFollowUpCount(result.getIntValue("count"));
        activity.appendCaseHistories(result);
        // The adapter is built after appendCaseHistories has filled caseHistories, so it starts
        // with those rows.
        activity.historyAdapter = new ReferralFeedBackDetailAdapter(activity.caseHistories);
        activity.historyListView.setAdapter(activity.historyAdapter);
        // The book button gets its listener only here, once doctor is set.
        activity.appointButton.setOnClickListener(activity.appointClickListener);
    }
}
