/*
 * Holds the praise activity and, on each click, calls startRefreshing on its list view, just as
 * DoctorPraiseLoadRetryListener does.
 */
package com.calrevan.face2face.activity;

import android.view.View;

/**
 * Click handler that makes the praise list refresh.
 */
final class DoctorPraiseOfflineRetryListener implements View.OnClickListener {
    final DoctorPraiseActivity activity;

    DoctorPraiseOfflineRetryListener(DoctorPraiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // listView is read at click time, so it must already be assigned.
        activity.listView.startRefreshing();
    }
}
