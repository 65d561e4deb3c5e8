/*
 * Submits a complaint for the current diagnosis through the activity's presenter, with two codes
 * taken from the diagnosis.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;

/** 投诉按钮点击 */
final class ComplaintClickListener implements View.OnClickListener {
    final TalkActivity activity;

    ComplaintClickListener(TalkActivity activity) {
        this.activity = activity;
    }

    @Override public final void onClick(View v) {
        // A triage department above 0 gives loc 1, otherwise 2; appoint type 0 gives type 6, and
        // any other appoint type gives 1.
        int loc = activity.diagnoseInfo.getTriageDepartment() > 0 ? 1 : 2;
        int type = activity.diagnoseInfo.getAppointType() == 0 ? 6 : 1;
        activity.complaintPresenter.submit(activity, activity.diagnoseInfo.getId(), loc, type);
    }
}
