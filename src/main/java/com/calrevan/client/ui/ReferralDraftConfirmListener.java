package com.calrevan.client.ui;

import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.coreflow.dialog.CommonDialogBuilder;
import com.calrevan.common.bean.OrderType;

/**
 * Leaving a changed referral consultation: confirmed, it is kept as the draft, still a referral
 * (its doctor's message and old consultation come back with it); either way the screen closes.
 */
final class ReferralDraftConfirmListener implements CommonDialogBuilder.ConfirmListener {
    private final PrediagnosisActivity activity;

    ReferralDraftConfirmListener(PrediagnosisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void confirm() {
        SaveDraftConfirmListener.saveDraft(activity, OrderType.ReferralOrder.getOrderType());
        AppConfig2.closeCurrentPage();
    }

    @Override
    public void cancel() {
        AppConfig2.closeCurrentPage();
    }
}
