/*
 * Pull-to-refresh listener for LastPublishPostFragment. A refresh resets the paging cursor and
 * reloads from the start. Load-more requests the next page only while hasMore is true.
 */
package com.calrevan.forum.ui.fragment;

import com.calrevan.lib_viewshelper.PullToRefreshListView;

final class LastPublishRefreshListener implements PullToRefreshListView.RefreshListener {
    final LastPublishPostFragment fragment;

    LastPublishRefreshListener(LastPublishPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh2() {
        this.fragment.emptyView.showLoading("正在加载最新发帖");
        // A lastTime of 0 together with hasMore true makes the next loadPosts call a first-page
        // request.
        this.fragment.lastTime = 0L;
        this.fragment.hasMore = true;
        LastPublishPostFragment.loadPosts(this.fragment);
    }

    @Override
    public final void onLoadMore() {
        if (this.fragment.hasMore) {
            LastPublishPostFragment.loadPosts(this.fragment);
        } else {
            // With no more pages, no request is sent and the footer is set to state 0.
            this.fragment.listView.setFooterState(0);
        }
    }
}
