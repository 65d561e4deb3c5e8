package com.calrevan.client.views;

import com.calrevan.lib_viewshelper.PullToRefreshListView;

/**
 * What an older screen does when its pull-to-refresh list is pulled down (onRefresh) or scrolled
 * to its end (onLoadMore).
 */
public interface OnRefreshListener extends PullToRefreshListView.RefreshListener {

    void onRefresh();

    /** The list view reports a pull-down as onRefresh2. */
    @Override
    default void onRefresh2() {
        onRefresh();
    }
}
