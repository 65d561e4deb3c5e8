/*
 * Checks the cause screen before moving on. With no cause chosen it shows a toast. With a cause
 * but an empty supplement it shows a leave-confirm prompt. Otherwise it opens the submit screen.
 * The repository is kept only so detach can cancel the activity's requests. It also declares the
 * callback interface that the detail and submit callbacks implement.
 */
package com.calrevan.complaint.presenter.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.complaint.ComplaintActivity;
import com.calrevan.complaint.ComplaintRepository;
import com.calrevan.complaint.ComplaintRepositoryImpl;
import com.calrevan.complaint.bean.ComplaintCause;
import com.calrevan.complaint.presenter.ComplaintSubmitPresenter;

public final class ComplaintSubmitPresenterImpl implements ComplaintSubmitPresenter {

    private ComplaintActivity activity;
    private ComplaintRepository service;

    public ComplaintSubmitPresenterImpl(ComplaintActivity activity) {
        this.activity = activity;
        this.service = new ComplaintRepositoryImpl();
    }

    @Override
    public final void submit() {
        ComplaintCause cause = activity.getSelectedCause();
        String supplement = activity.getSupplement();

        if (cause == null) {
            ToastUtils.showToastInActivity(activity, "请选择投诉原因");
        } else {
            if (TextUtils.isEmpty(supplement)) {
                activity.showLeaveConfirm(activity, "填写投诉补充，有助于工作人员更快处理您的问题，是否继续填写？");
            } else {
                activity.startSubmitActivity();
            }
        }
    }

    @Override
    public final void detach() {
        // detach nulls the service, so a second detach would fail on the null service and it must
        // run only once.
        service.cancelRequests(activity);
        service = null;
    }

    public interface ComplaintRequestCallback {
        void onStart();

        void onResult(int status, JSONObject data);

        void onError(String info);

        void onFinish();
    }
}
