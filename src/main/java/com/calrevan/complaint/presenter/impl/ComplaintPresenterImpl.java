/*
 * Starts a complaint check through ComplaintCheckRequest and hands the reply to a CauseCallback
 * that reads the view field. release nulls that field, so later replies reach no screen.
 */
package com.calrevan.complaint.presenter.impl;

import android.app.Activity;

import com.calrevan.complaint.ComplaintCheckRequest;
import com.calrevan.complaint.callback2.ComplaintView;
import com.calrevan.complaint.presenter.ComplaintPresenter;

public final class ComplaintPresenterImpl implements ComplaintPresenter {

    ComplaintView view;

    public ComplaintPresenterImpl(ComplaintView view) {
        this.view = view;
    }

    @Override
    public final void submit(Activity context, long objectId, int type, int category) {
        // checkComplaint receives category before type, while the CauseCallback constructor takes
        // type first.
        ComplaintCheckRequest.checkComplaint(context, objectId, category, type, new CauseCallback(this, objectId, type, category));
    }

    @Override
    public final void release() {
        this.view = null;
    }
}
