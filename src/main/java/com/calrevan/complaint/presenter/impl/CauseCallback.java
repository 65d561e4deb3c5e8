/*
 * Handles the reply to a complaint check started by ComplaintPresenterImpl, keeping the order id
 * and two codes so they can be passed on. On status 0 the JSON key decides the outcome. A reason
 * list opens the submit form with the parsed causes, a complaintId opens that complaint's detail,
 * and a tip is shown as an error. Other statuses and errors show a message. The view is read from
 * the presenter on each call and becomes null after release, and onFinish, onResult and onError
 * test it first.
 */
package com.calrevan.complaint.presenter.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.complaint.bean.ComplaintCause;
import com.calrevan.complaint.callback.ComplaintCallback;

import java.util.ArrayList;

final class CauseCallback implements ComplaintCallback {
    final ComplaintPresenterImpl presenter;
    final long orderId;
    final int typeCode;
    final int sourceCode;

    CauseCallback(ComplaintPresenterImpl presenter, long orderId, int typeCode, int sourceCode) {
        this.presenter = presenter;
        this.orderId = orderId;
        this.typeCode = typeCode;
        this.sourceCode = sourceCode;
    }

    @Override
    public final void onStart() {
        presenter.view.showComplaintProgress();
    }

    @Override
    public final void onFinish() {
        if (presenter.view != null) {
            presenter.view.hideComplaintProgress();
        }
    }

    @Override
    public final void onResult(int status, JSONObject result) {
        if (status == 0) {
            // Keys are tried in this order, so a reply with both reason and complaintId only opens
            // the submit form, and a reply with none of the three keys does nothing.
            if (result.containsKey("reason")) {
                ArrayList<ComplaintCause> causes = (ArrayList<ComplaintCause>) JSON.parseArray(result.getString("reason"), ComplaintCause.class);
                if (presenter.view != null) {
                    presenter.view.submitComplaint(orderId, typeCode, sourceCode, causes);
                }
            } else if (result.containsKey("complaintId")) {
                int complaintId = result.getInteger("complaintId");
                if (presenter.view != null) {
                    presenter.view.openComplaintDetail(complaintId);
                }
            } else if (result.containsKey("tip")) {
                String tipStr = result.getString("tip");
                if (!TextUtils.isEmpty(tipStr) && presenter.view != null) {
                    presenter.view.showErrorMessage(tipStr);
                }
            }
        } else {
            // Non-zero status shows the whole JSON reply as text.
            if (presenter.view != null) {
                presenter.view.showComplaintMessage(result.toString());
            }
        }
    }

    @Override
    public final void onError(String msg) {
        if (presenter.view != null) {
            presenter.view.showComplaintMessage(msg);
        }
    }
}
