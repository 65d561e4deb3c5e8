package com.calrevan.client.ui;

import android.view.View;
import android.widget.AdapterView;

import com.calrevan.common.bean.DataDict;

/**
 * One reason at a time: the reason tapped is the chosen one; "other" (value 6) opens the box for
 * the user's own words.
 */
final class FollowUpReasonItemClickListener implements AdapterView.OnItemClickListener {

    private final RefuseFollowUpActivity activity;

    FollowUpReasonItemClickListener(RefuseFollowUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        for (int i = 0; i < activity.reasons.size(); i++) {
            activity.reasons.get(i).setCheckStatus(i == position);
        }
        DataDict chosen = activity.reasons.get(position);
        activity.reasonsContainer.setVisibility("6".equals(chosen.getValue()) ? View.VISIBLE : View.GONE);
        activity.reasonAdapter.notifyDataSetChanged();
    }
}
