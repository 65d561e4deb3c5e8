/*
 * Callback for the unpaid pre-diagnose dialog: confirm opens the pre-diagnosis pay route with the
 * owner's order id, and cancel does nothing.
 */
package com.calrevan.common.view;

import android.content.Intent;

import com.calrevan.mediator.router.RouteUrls;
import com.calrevan.mediator.router.UrlRouter;

final class UnpayConfirmListener implements DialogHelper.DialogCallback {
    final UnpayPreDiagnoseGuard owner;

    UnpayConfirmListener(UnpayPreDiagnoseGuard owner) {
        this.owner = owner;
    }

    @Override
    public final void onConfirm() {
        // 跳转到预约支付页面
        Intent fromNotification = new Intent();
        // orderId is read from the owner at click time and sent with status 0 as Intent extras.
        fromNotification.putExtra("id", owner.orderId);
        fromNotification.putExtra("status", 0);
        UrlRouter.create(owner.activity).allowExternal().openWithIntent(RouteUrls.preDiagnosisPayUrl, fromNotification);
    }

    @Override
    public final void onCancel() {}
}
