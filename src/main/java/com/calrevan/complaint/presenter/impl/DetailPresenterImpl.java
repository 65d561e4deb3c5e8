/*
 * Loads one complaint's detail. load reads the id from ComplaintDetailActivity and asks the
 * repository for it, and DetailCallback returns the reply to that activity through the
 * package-visible activity field.
 */
package com.calrevan.complaint.presenter.impl;

import com.calrevan.complaint.ComplaintDetailActivity;
import com.calrevan.complaint.ComplaintRepository;
import com.calrevan.complaint.ComplaintRepositoryImpl;
import com.calrevan.complaint.presenter.DetailPresenter;

public final class DetailPresenterImpl implements DetailPresenter {

    ComplaintDetailActivity activity;
    private ComplaintRepository service;

    public DetailPresenterImpl(ComplaintDetailActivity activity) {
        this.activity = activity;
        this.service = new ComplaintRepositoryImpl();
    }

    @Override
    public final void load() {
        int complaintId = activity.getComplaintId();
        service.loadComplaintDetail(activity, complaintId, new DetailCallback(this));
    }
}
