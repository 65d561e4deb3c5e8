/*
 * Drives the host referral presenter's view through one order request: loading is shown on start
 * and dismissed on any reply or error, and the reply code and orderId pick which dialog or page
 * opens next.
 */
package com.calrevan.prediagnosis.home.presenter.impl;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.common.view.PreDiagnoseDialogHelper;
import com.calrevan.common.view.UnpayPreDiagnoseGuard;
import com.calrevan.prediagnosis.home.callback.PackageCallback;

final class OrderActionListener implements PackageCallback {
    final ReferralMessagePresenter host;

    OrderActionListener(final ReferralMessagePresenter referralMessagePresenter) {
        this.host = referralMessagePresenter;
    }

    @Override
    public final void onStart() {
        if (this.host.view != null) {
            this.host.view.showLoading();
        }
    }

    @Override
    public final void onSuccess(final int code, final JSONObject message) {
        if (this.host.view != null) {
            this.host.view.dismissLoading();
        }
        // getLongValue yields 0 when orderId is absent, so the orderId > 0 checks below send such
        // replies to the later branches.
        final long orderId = message.getLongValue("orderId");
        // Branches are tried in order, so code 1170 or 1071 with an orderId of 0 reaches the final
        // error branch rather than a dialog; code 1071 with orderId 42 opens the unpaid dialog.
        if (code == 1170 && orderId > 0L) {
            // host.context is cast to Activity, so the host must hold an Activity context when
            // this code is returned.
            new PreDiagnoseDialogHelper((Activity) this.host.context, orderId).showPreDiagnoseDialog();
        } else if (code == 1071 && orderId > 0L) {
            new UnpayPreDiagnoseGuard((Activity) this.host.context, orderId).showUnpayDialog();
        } else if (code == 0 || code == 1167) {
            // Codes 0 and 1167 open the pay page of the host's referral message, not of the orderId
            // from the reply.
            this.host.openReferralPay(this.host.referralMessage);
        } else if (this.host.view != null) {
            this.host.view.showError(MessageUtils.getMsg(message));
        }
    }

    @Override
    public final void onError(final String message) {
        // The error text is shown only together with dismissing loading, and both are skipped once
        // the view is gone.
        if (this.host.view != null) {
            this.host.view.dismissLoading();
            this.host.view.showError(message);
        }
    }
}
