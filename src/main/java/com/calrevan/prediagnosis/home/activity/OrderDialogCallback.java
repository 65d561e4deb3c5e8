/*
 * Callback for the duplicate pre-diagnosis dialog. Confirming logs the choice and goes to payment.
 * Cancelling, or the titled extra action, only logs a close event.
 */
package com.calrevan.prediagnosis.home.activity;

import com.calrevan.common.view.DialogHelper;

/** 预诊重复提交确认 */
final class OrderDialogCallback implements DialogHelper.TitledDialogCallback {
    final OrderResponseCallback parent;

    OrderDialogCallback(OrderResponseCallback parent) {
        this.parent = parent;
    }

    @Override public final void onConfirm() {
        TellPatientConditionActivity.trackEvent("do", "留言");
        TellPatientConditionActivity.goToPay(this.parent.activity);
    }

    @Override public final void onCancel() {
        TellPatientConditionActivity.trackEvent("do", "关闭");

    }

    @Override public final void onTitledExtra() {
        TellPatientConditionActivity.trackEvent("do", "关闭");
    }
}
