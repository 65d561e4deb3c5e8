/*
 * Logs the same close event as the dialog's cancel button when the dialog itself is cancelled, so
 * that way out is tracked too.
 */
package com.calrevan.prediagnosis.home.activity;

import android.content.DialogInterface;

/** 预诊重复提交取消 */
final class OrderDialogCancelListener implements DialogInterface.OnCancelListener {
    final OrderResponseCallback parent;

    OrderDialogCancelListener(OrderResponseCallback parent) {
        this.parent = parent;
    }

    @Override public final void onCancel(DialogInterface dialog) {
        TellPatientConditionActivity.trackEvent("do", "关闭");
    }
}
