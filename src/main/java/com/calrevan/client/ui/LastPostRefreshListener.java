package com.calrevan.client.ui;

import com.calrevan.lib_viewshelper.PullToRefreshListView;

/** The posts with the latest replies: pulled down they load from the newest again; at the end the next page, while there is one. */
final class LastPostRefreshListener implements PullToRefreshListView.RefreshListener {

    private final PostListActivity activity;

    LastPostRefreshListener(PostListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh2() {
        activity.lastPostTime = 0;
        activity.requestByLastPost();
    }

    @Override
    public void onLoadMore() {
        if (activity.hasMoreLastPost) {
            activity.requestByLastPost();
        } else {
            activity.lastPostList.onRefreshComplete();
        }
    }
}
