/*
 * When the dialog is confirmed, opens the pre-diagnosis pay route from the owner's activity. The
 * intent carries the order id under "id" and a status of 0. Cancelling does nothing.
 */
package com.calrevan.webkit.base;

import android.content.Intent;

import com.calrevan.common.view.DialogHelper.DialogCallback;
import com.calrevan.mediator.router.RouteUrls;
import com.calrevan.mediator.router.UrlRouter;

final class OrderActionHandler implements DialogCallback {

    /**
     * Read only on confirm. It is sent as a long extra, so the receiving screen must read it as a
     * long.
     */
    final long id;
    final AppointCheckCallback owner;

    OrderActionHandler(AppointCheckCallback owner, final long id) {
        this.owner = owner;
        this.id = id;
    }

    @Override public final void onConfirm() {
        final Intent intent = new Intent();
        intent.putExtra("id", this.id);
        intent.putExtra("status", 0);
        UrlRouter.create(this.owner.activity).allowExternal().openWithIntent(RouteUrls.preDiagnosisPayUrl, intent);
    }

    @Override public final void onCancel() {

    }
}
