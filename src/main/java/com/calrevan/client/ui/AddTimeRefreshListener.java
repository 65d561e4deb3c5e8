package com.calrevan.client.ui;

import com.calrevan.lib_viewshelper.PullToRefreshListView;

/** The newest posts: pulled down they load from the newest again; at the end the next page, while there is one. */
final class AddTimeRefreshListener implements PullToRefreshListView.RefreshListener {

    private final PostListActivity activity;

    AddTimeRefreshListener(PostListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh2() {
        activity.lastAddTime = 0;
        activity.requestByAddTime();
    }

    @Override
    public void onLoadMore() {
        if (activity.hasMoreAddTime) {
            activity.requestByAddTime();
        } else {
            activity.addTimeList.onRefreshComplete();
        }
    }
}
