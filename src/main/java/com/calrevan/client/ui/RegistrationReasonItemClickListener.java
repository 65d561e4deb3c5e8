/*
 * Toggles the tapped reason in the activity's shared reasons list, redraws the list, then rescans
 * every reason to decide whether the remark container shows.
 */
package com.calrevan.client.ui;

import android.view.View;
import android.widget.AdapterView;

import com.calrevan.common.bean.DataDict;

/**
 * A reason tapped is chosen or no longer chosen; while any reason is chosen the remark box shows.
 */
final class RegistrationReasonItemClickListener implements AdapterView.OnItemClickListener {

    private final RefuseAddRegistrationActivity activity;

    RegistrationReasonItemClickListener(RefuseAddRegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DataDict reason = activity.reasons.get(position);
        reason.setCheckStatus(!reason.getCheckStatus());
        activity.reasonAdapter.notifyDataSetChanged();
        // A full rescan instead of following the one change: with reasons A and B checked,
        // unchecking A still leaves any true from B, so the container stays visible; unchecking
        // both makes it GONE.
        boolean any = false;
        for (DataDict one : activity.reasons) {
            any |= one.getCheckStatus();
        }
        activity.reasonsContainer.setVisibility(any ? View.VISIBLE : View.GONE);
    }
}
