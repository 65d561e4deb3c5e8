package com.calrevan.prediagnosis.home.activity;

import com.calrevan.common.view.DialogHelper;

final class PayDialogConfirmCallback implements DialogHelper.DialogCallback {
    private final PreDiagnosisPayActivity activity;

    PayDialogConfirmCallback(PreDiagnosisPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // 关闭现有支付弹窗，并发起支付
        activity.dismissPayDialog();
        activity.payPresenter.pay(activity, activity.orderId);
    }

    @Override
    public void onCancel() {
        activity.dismissPayDialog();
    }
}
