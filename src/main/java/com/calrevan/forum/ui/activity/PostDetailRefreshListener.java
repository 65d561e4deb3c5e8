/*
 * Pull-to-refresh listener for the post detail replies. Pulling down clears the loaded replies and
 * requests them again from the start, and load-more calls the presenter's replyThread with the
 * current order.
 */
package com.calrevan.forum.ui.activity;

import com.calrevan.lib_viewshelper.PullToRefreshListView;

final class PostDetailRefreshListener implements PullToRefreshListView.RefreshListener {
    PostDetailRefreshListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh2() {
        // Clearing first keeps the fresh response from being appended after replies that are
        // already loaded.
        this.activity.replies.clear();
        this.activity.presenter.replyPost(this.activity, this.activity.post.getId(), 0, this.activity.order, 1);
    }

    @Override
    public final void onLoadMore() {
        this.activity.presenter.replyThread(this.activity, this.activity.order);
    }

    final PostDetailActivity activity;
}
