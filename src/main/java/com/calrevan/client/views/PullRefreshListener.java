package com.calrevan.client.views;

/**
 * The older doctor lists' name for a pull-to-refresh list's listener (pulled down: onRefresh,
 * scrolled to the end: onLoadMore).
 */
public interface PullRefreshListener extends OnRefreshListener {
}
