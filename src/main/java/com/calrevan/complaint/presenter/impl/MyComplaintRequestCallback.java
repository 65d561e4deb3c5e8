/*
 * Turns a list reply into view calls, with the mode from MyComplaintListPresenterImpl deciding
 * how. Modes 2 and 3 first leave their loading or refresh state. A status 0 reply is then parsed
 * from its "page" field into items, the has-more flag and the presenter's next page number. Failed
 * replies show an error state for first load and reload and a toast for next page. On transport
 * errors only mode 2 shows the error state, and modes 1 and 3 toast the message.
 */
package com.calrevan.complaint.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.bean.MyComplaintEntity;

import java.util.List;

import eku.framework.http.HttpCallback;

final class MyComplaintRequestCallback implements HttpCallback {
    final MyComplaintListPresenterImpl presenter;
    final int mode;

    MyComplaintRequestCallback(MyComplaintListPresenterImpl presenter, int mode) {
        this.presenter = presenter;
        this.mode = mode;
    }

    @Override
    public final void onStart() {
        if (mode == 2) {
            presenter.view.showLoading();
        }
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final <T> void onSuccess(int status, T data) {
        JSONObject result = (JSONObject) data;
        if (mode == 2) {
            presenter.view.showContent();
        }
        if (mode == 3) {
            presenter.view.finishRefresh();
        }

        if (status == 0) {

            MyComplaintEntity entity = JSONObject.parseObject(result.getString("page"), MyComplaintEntity.class);

            List<MyComplaintEntity.ResultBean> lists = entity.getResult();
            // Kept for the next loadNextPage, e.g. a reply with nextPage 3 makes the following
            // call request page 3.
            presenter.nextPage = entity.getNextPage();

            presenter.view.setHasMore(entity.isHasNext());

            // On the last page, e.g. pageNo 4 of totalPages 4, the footer is reset.
            if (entity.getPageNo() == entity.getTotalPages()) {
                presenter.view.resetFooter();
            }
            if (lists != null && lists.size() > 0) {
                // Mode 1 goes to setItems; first load and reload go to appendItems. In
                // MyComplaintActivity setItems appends and appendItems replaces the list.
                if (mode == 1) {
                    presenter.view.setItems(lists);
                } else {
                    presenter.view.appendItems(lists);
                }
            } else if (mode != 1) {
                // An empty page shows the empty state on first load and reload, not on later pages.
                presenter.view.showEmpty();
            }
        } else {
            if (mode == 1) {
                presenter.view.showToast(result.toString());
            } else {
                presenter.view.showError();
            }
        }
    }

    @Override
    public final void onError(int status, String info) {
        if (mode == 2) {
            presenter.view.showContent();
        }
        if (mode == 3) {
            presenter.view.finishRefresh();
        }

        if (mode == 2) {
            presenter.view.showError();
        } else {
            presenter.view.showToast(info.toString());
        }
    }
}
