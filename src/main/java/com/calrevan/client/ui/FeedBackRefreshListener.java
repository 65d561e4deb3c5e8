package com.calrevan.client.ui;

import com.calrevan.client.views.RefreshListener;

/** The reminders: pulled down they load from the first page; at the end the next page, one load at a time. */
final class FeedBackRefreshListener implements RefreshListener {

    private final ReferralFeedBackNotificationActivity activity;

    FeedBackRefreshListener(ReferralFeedBackNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void refreshData() {
        activity.pageIndex = 1;
        load();
    }

    @Override
    public void loadMoreData() {
        load();
    }

    private void load() {
        if (!activity.isLoading) {
            activity.isLoading = true;
            activity.feedBackManager.loadFeedBacks(activity.pageIndex, activity.loadCallback);
        }
    }
}
