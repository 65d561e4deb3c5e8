/*
 * Drives reloads of this list. A pull resets the cursor and hasMore and then loads, so
 * LastReplyPostCallback sees lastTime 0 and replaces the rows. Load-more fetches only while
 * hasMore is set.
 */
package com.calrevan.forum.ui.fragment;

import com.calrevan.lib_viewshelper.PullToRefreshListView;

final class LastReplyRefreshListener implements PullToRefreshListView.RefreshListener {
	
	final LastReplyPostFragment fragment;
	LastReplyRefreshListener(LastReplyPostFragment fragment){this.fragment=fragment;}

	@Override
	public void onRefresh2() {
		fragment.emptyView.showLoading("正在加载最新回复");
		fragment.lastTime = 0;
		fragment.hasMore = true;
		LastReplyPostFragment.loadPosts(fragment);
	}

	@Override
	public void onLoadMore() {
		if (fragment.hasMore) {
			LastReplyPostFragment.loadPosts(fragment);
		} else {
			fragment.listView.setFooterState(0);
		}
	}
	
}
