/*
 * Handles the reply to the final complaint submit, showing a progress message while the request
 * runs and dismissing it at finish. On status 0 it reads complaintId, broadcasts it within the app
 * and opens ComplaintDetailActivity for it. It then closes both ComplaintActivity and
 * SubmitComplaintActivity. Other statuses toast the raw reply, and errors toast their message.
 */
package com.calrevan.complaint.presenter.impl;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.complaint.ComplaintActivity;
import com.calrevan.complaint.ComplaintDetailActivity;
import com.calrevan.complaint.SubmitComplaintActivity;
import com.calrevan.mediator.router.ActivityStack;

final class SubmitCallback implements ComplaintSubmitPresenterImpl.ComplaintRequestCallback {
    final SubmitComplaintPresenterImpl presenter;

    SubmitCallback(SubmitComplaintPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onStart() {
        presenter.activity.showProgressWithMessage("提交中");
    }

    @Override
    public final void onFinish() {
        presenter.activity.dismissProgress();
    }

    @Override
    public final void onResult(int status, JSONObject data) {
        if (status == 0) {

            // fastjson's getIntValue gives 0 when the key is absent, so the broadcast and detail
            // screen would then carry id 0.
            int complaintId = data.getIntValue("complaintId");

            SubmitComplaintActivity activity = presenter.activity;

            Intent orderIntent = new Intent();
            orderIntent.setAction("com.calrevan.complaint_notify");
            orderIntent.putExtra("notify_complaintId", complaintId);
            // LocalBroadcastManager delivers only to receivers registered in this app process.
            LocalBroadcastManager.getInstance(activity).sendBroadcast(orderIntent);

            Intent intent = new Intent(activity, ComplaintDetailActivity.class);
            intent.putExtra("complaint_id", complaintId);
            activity.startActivity(intent);

            //关闭ComplaintActivity
            ActivityStack.finishByClass(ComplaintActivity.class);
            //关闭SubmitComplaintActivity
            activity.finish();
        } else {
            ToastUtils.showToastInActivity(presenter.activity, data.toString());
        }
    }

    @Override
    public final void onError(String info) {
        ToastUtils.showToastInActivity(presenter.activity, info);
    }
}
