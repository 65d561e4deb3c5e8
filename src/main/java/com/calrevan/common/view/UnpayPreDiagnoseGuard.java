/*
 * Holds an Activity and an order id, and shows a confirm/close dialog whose confirm path is
 * handled by UnpayConfirmListener.
 */
package com.calrevan.common.view;

import android.app.Activity;

import com.calrevan.common.R;

/**
 * Handles unpaid pre-diagnose payment guard
 */
public final class UnpayPreDiagnoseGuard {
    Activity activity;
    long orderId;

    public UnpayPreDiagnoseGuard(Activity activity, long orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }

    public final void showUnpayDialog() {
        // getString runs before DialogHelper's null check, so activity must be non-null here; each
        // call uses a new helper.
        new DialogHelper().showConfirmCloseDialog(activity,
                activity.getString(R.string.prompt),
                activity.getString(R.string.msg_unpay_pre_diagnose_content),
                activity.getString(R.string.msg_unpay_pre_diagnose_confirm),
                new UnpayConfirmListener(this));
    }
}
