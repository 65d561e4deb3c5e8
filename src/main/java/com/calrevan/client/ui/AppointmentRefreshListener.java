package com.calrevan.client.ui;

import com.calrevan.client.views.PullRefreshListener;

/**
 * Pulling the appointments down loads them again from the first page; reaching the end loads the
 * next page, one load at a time.
 */
final class AppointmentRefreshListener implements PullRefreshListener {

    private final AppointmentActivity activity;

    AppointmentRefreshListener(AppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.page = 1;
        load();
    }

    @Override
    public void onLoadMore() {
        load();
    }

    private void load() {
        if (!activity.loading) {
            activity.loading = true;
            activity.appointmentManager.loadReservations(activity.page, activity.callback);
        }
    }
}
