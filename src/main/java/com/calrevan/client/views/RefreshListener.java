package com.calrevan.client.views;

import com.calrevan.lib_viewshelper.PullToRefreshListView;

/**
 * An older screen's pull-to-refresh list: pulled down it loads again (refreshData), at its end it
 * loads more (loadMoreData).
 */
public interface RefreshListener extends PullToRefreshListView.RefreshListener {

    void refreshData();

    void loadMoreData();

    @Override
    default void onRefresh2() {
        refreshData();
    }

    @Override
    default void onLoadMore() {
        loadMoreData();
    }
}
