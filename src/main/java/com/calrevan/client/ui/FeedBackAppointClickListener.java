package com.calrevan.client.ui;

import android.view.View;

/** Book the follow-up: first the server says whether it can be booked now. */
final class FeedBackAppointClickListener implements View.OnClickListener {

    private final ReferralFeedBackDetailActivity activity;

    FeedBackAppointClickListener(ReferralFeedBackDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.doctor != null) {
            activity.checkReview(activity.doctor);
        }
    }
}
