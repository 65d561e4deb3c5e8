package com.calrevan.forum.ui.view;

import android.view.View;

import com.calrevan.forum.ui.adapter.MyReplyAdapter;

/**
 * View side of the my-replies list, driven by MyReplyPresenter.
 */
public interface MyReplyView {

    void setAdapter(MyReplyAdapter adapter);

    void showEmpty();

    void showList();

    void finishRefresh();

    void showLoadMore();

    void hideLoadMore();

    void showRetry(View.OnClickListener listener);

    void hideError();

    void retry();
}
