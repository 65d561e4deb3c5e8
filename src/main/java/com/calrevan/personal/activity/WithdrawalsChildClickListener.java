/*
 * Child click listener for the withdrawals list, built only through create, that passes every
 * child click to notifyAdapterChanged on the activity.
 */
package com.calrevan.personal.activity;

import android.view.View;
import android.widget.ExpandableListView;

final class WithdrawalsChildClickListener implements ExpandableListView.OnChildClickListener {

    private final WithdrawalsDetailActivity activity;

    private WithdrawalsChildClickListener(WithdrawalsDetailActivity activity) {
        this.activity = activity;
    }

    public static ExpandableListView.OnChildClickListener create(WithdrawalsDetailActivity
                                                                         activity) {
        return new WithdrawalsChildClickListener(activity);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int
            childPosition, long id) {
        // The returned value goes back to the list: true marks the click as handled, and false
        // lets the list's default handling run.
        return activity.notifyAdapterChanged();
    }
}
