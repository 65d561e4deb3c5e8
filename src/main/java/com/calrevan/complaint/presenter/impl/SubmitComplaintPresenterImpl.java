/*
 * Gathers the complaint fields from SubmitComplaintActivity and sends them in one repository call.
 * SubmitCallback handles progress, navigation and errors.
 */
package com.calrevan.complaint.presenter.impl;

import com.calrevan.complaint.ComplaintRepository;
import com.calrevan.complaint.ComplaintRepositoryImpl;
import com.calrevan.complaint.SubmitComplaintActivity;
import com.calrevan.complaint.presenter.SubmitComplaintPresenter;

public final class SubmitComplaintPresenterImpl implements SubmitComplaintPresenter {
    SubmitComplaintActivity activity;
    private ComplaintRepository service;

    public SubmitComplaintPresenterImpl(SubmitComplaintActivity activity) {
        this.activity = activity;
        this.service = new ComplaintRepositoryImpl();
    }

    @Override
    public final void submit() {
        long objectId = activity.getComplaintObjectId();
        int categoryType = activity.getComplaintType();
        int causeId = activity.getCauseId();
        String supplement = activity.getSupplement();
        int businessType = activity.getBusinessType();
        String contactPhone = activity.getPhone();

        // Values are read when submit runs, so later edits are not sent. Each call starts its own
        // request, so a second tap sends the complaint again.
        service.submitComplaint(activity,
                objectId, categoryType, causeId,
                supplement, businessType, contactPhone,
                new SubmitCallback(this));
    }
}
