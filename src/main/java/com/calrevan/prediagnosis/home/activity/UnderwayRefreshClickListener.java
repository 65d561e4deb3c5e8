/*
 * Click listener, obtained through create, that calls startRefreshing on the activity's listView.
 * The refresh work itself is left to that view and its listeners.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;

final class UnderwayRefreshClickListener implements View.OnClickListener {

    private final UnderwayServiceActivity activity;

    private UnderwayRefreshClickListener(UnderwayServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.listView.startRefreshing();
    }

    public static View.OnClickListener create(UnderwayServiceActivity activity) {
        return new UnderwayRefreshClickListener(activity);
    }
}
