/*
 * Listener that forwards each scroll-state value from the pull-to-refresh list, unchanged, to
 * setReplyMode on the post detail activity. It adds no logic of its own.
 */
package com.calrevan.forum.ui.activity;

import com.calrevan.lib_viewshelper.PullToRefreshListView;

final class PostDetailScrollStateListener implements PullToRefreshListView.ScrollStateListener {

    private PostDetailScrollStateListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    public static PullToRefreshListView.ScrollStateListener create(PostDetailActivity activity) {
        return new PostDetailScrollStateListener(activity);
    }

    @Override
    public final void onScrollState(int scrollState) {
        this.activity.setReplyMode(scrollState);
    }

    private final PostDetailActivity activity;
}
