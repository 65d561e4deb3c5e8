/*
 * Click handler that calls startRefreshing on the balance activity's list view each time its view
 * is clicked. The constructor is private, so callers obtain it only through create.
 */
package com.calrevan.personal.activity;

import android.view.View;

final class MyBalanceRefreshListener implements View.OnClickListener {

    private final MyBalanceActivity activity;


    private MyBalanceRefreshListener(MyBalanceActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MyBalanceActivity activity) {
        return new MyBalanceRefreshListener(activity);
    }


    @Override
    public final void onClick(View v) {
        activity.listView.startRefreshing();
    }

}
