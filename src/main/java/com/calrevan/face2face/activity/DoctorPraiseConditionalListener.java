/*
 * Retries loading on the praise list: when the presenter's pageNo is 1 the list restarts
 * refreshing, while any other page, such as 3, calls onLoadMore instead.
 */
package com.calrevan.face2face.activity;

import android.view.View;

import com.calrevan.face2face.presenter.CommentListPresenter;

final class DoctorPraiseConditionalListener implements View.OnClickListener {
    final DoctorPraiseActivity activity;

    DoctorPraiseConditionalListener(DoctorPraiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (((CommentListPresenter) activity.presenter).pageNo == 1) {
            activity.listView.startRefreshing();
        } else {
            activity.onLoadMore();
        }
    }
}
