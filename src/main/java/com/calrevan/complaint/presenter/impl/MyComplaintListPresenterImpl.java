/*
 * Drives the paged complaint list. Each public call maps to a mode and page for requestPage, which
 * sends a request only when the network is up. MyComplaintRequestCallback then updates the view
 * and writes nextPage back, so loadNextPage asks for the page the last successful reply named.
 */
package com.calrevan.complaint.presenter.impl;

import android.content.Context;

import com.calrevan.common.mvp.BasePresenter;
import com.calrevan.common.utils.NetworkUtils;
import com.calrevan.complaint.ComplaintRepository;
import com.calrevan.complaint.ComplaintRepositoryImpl;
import com.calrevan.complaint.callback2.MyComplaintView;
import com.calrevan.complaint.presenter.MyComplaintListPresenter;

public final class MyComplaintListPresenterImpl extends BasePresenter implements MyComplaintListPresenter {

    private ComplaintRepository service;

    MyComplaintView view;
    private Context context;

    /**
     * Starts at 1 and is overwritten by every status 0 reply, including those for refresh and
     * reload.
     */
    int nextPage = 1;

    public MyComplaintListPresenterImpl(Context context, MyComplaintView view) {
        this.view = view;
        this.service = new ComplaintRepositoryImpl();
        this.context = context;
    }

    // mode: 1 = next page, 2 = first page with loading view, 3 = reload
    private void requestPage(int mode, int page) {
        // With no network only mode 2 shows the end state, while next page and reload make no
        // request and no view call.
        if (!NetworkUtils.isNetworkAvailable()) {
            if (mode == 2) {
                view.showEnd();
            }
        } else {
            service.loadComplaintList(context, page, new MyComplaintRequestCallback(this, mode));
        }
    }

    @Override
    public final void refresh() {
        requestPage(2, 1);
    }

    @Override
    public final void release() {
        service.cancelRequests(context);
    }

    @Override
    public final void loadNextPage() {
        requestPage(1, nextPage);
    }

    @Override
    public final void reload() {
        requestPage(3, 1);
    }
}
