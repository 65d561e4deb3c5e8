/*
 * Restarts the praise list's refresh on click, unlike DoctorPraiseConditionalListener, which may
 * load the next page instead.
 */
package com.calrevan.face2face.activity;

import android.view.View;

final class DoctorPraiseLoadRetryListener implements View.OnClickListener{
    final DoctorPraiseActivity activity;

    DoctorPraiseLoadRetryListener(DoctorPraiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.listView.startRefreshing();
    }
}
