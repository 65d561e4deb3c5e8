/*
 * Click listener that reloads the list by calling the activity's refresh, which reissues the first
 * page request; obtained only through create.
 */
package com.calrevan.common.mvp;

import android.view.View;

/**
 * 点击后重新加载列表
 */
final class ListRefreshListener implements View.OnClickListener {
    private final RxEkuListActivity activity;

    private ListRefreshListener(RxEkuListActivity activity){
        this.activity = activity;
    }


    public static View.OnClickListener create(RxEkuListActivity activity) {
        return new ListRefreshListener(activity);
    }

    @Override public final void onClick(View v) {
        activity.refresh();
    }
}
