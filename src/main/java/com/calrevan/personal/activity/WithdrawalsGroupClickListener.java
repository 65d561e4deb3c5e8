/*
 * Group click listener, built only through create, that passes the clicked group position to
 * incrementClickCount and returns its answer.
 */
package com.calrevan.personal.activity;

import android.view.View;
import android.widget.ExpandableListView;

final class WithdrawalsGroupClickListener implements ExpandableListView.OnGroupClickListener {

    private final WithdrawalsDetailActivity activity;

    private WithdrawalsGroupClickListener(WithdrawalsDetailActivity activity) {
        this.activity = activity;
    }

    public static ExpandableListView.OnGroupClickListener create(WithdrawalsDetailActivity
                                                                         activity) {
        return new WithdrawalsGroupClickListener(activity);
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true consumes the click, so the list neither expands nor collapses the group;
        // false keeps the default toggle.
        return activity.incrementClickCount(groupPosition);
    }
}
