/*
 * Callback for the pay screen's cancel prompt. Both buttons close the activity's current dialog.
 * Confirm also asks the pay presenter to navigate to the order with the activity's order id.
 */
package com.calrevan.prediagnosis.home.activity;

import com.calrevan.common.view.DialogHelper;

final class PayDialogConfirmCallback implements DialogHelper.DialogCallback {
    private final PreDiagnosisPayActivity activity;

    PayDialogConfirmCallback(PreDiagnosisPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // 关闭现有弹窗，并取消订单
        activity.dialog.dismissDialog();
        activity.payPresenter.navigateToOrder(activity, activity.orderId);
    }

    @Override
    public void onCancel() {
        activity.dialog.dismissDialog();
    }
}
