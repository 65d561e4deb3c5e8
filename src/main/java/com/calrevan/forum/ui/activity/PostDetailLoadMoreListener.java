package com.calrevan.forum.ui.activity;

import com.calrevan.lib_viewshelper.PullToRefreshListView;

/**
 * Forwards each scroll state value from the list unchanged to setReplyMode; instances come only
 * from create.
 */
final class PostDetailLoadMoreListener implements PullToRefreshListView.ScrollStateListener {

    private PostDetailLoadMoreListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    public static PullToRefreshListView.ScrollStateListener create(PostDetailActivity activity) {
        return new PostDetailLoadMoreListener(activity);
    }

    @Override
    public final void onScrollState(int paramInt) {
        this.activity.setReplyMode(paramInt);
    }

    private final PostDetailActivity activity;
}
