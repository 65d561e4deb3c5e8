/*
 * View contract for a post and its replies: shows them with an order value, sets the refreshing,
 * loading-more and has-more flags, and shows toasts, errors, progress, loading and empty states.
 */
package com.calrevan.forum.ui.view;

import com.calrevan.forum.entity.Post;
import com.calrevan.forum.entity.reply;

import java.util.List;

public interface PostListView {

    void showToast(String message);

    void hideLoading();

    void showPosts(Post post, List<reply> replies, int order);

    void setRefreshing(boolean refresh);

    void setLoadingMore(boolean loadMore);

    void setHasMore(boolean hasMore);

    void showEmpty();

    void showProgress();

    void showErrorMessage(String message);

    void dismissProgress();
}
