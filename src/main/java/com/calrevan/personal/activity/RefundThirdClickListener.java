package com.calrevan.personal.activity;

import android.view.View;

/**
 * Make refund.
 * @see com.calrevan.personal.activity.KBRFefundActivity
 */
final class RefundThirdClickListener implements View.OnClickListener {
    private final KBRFefundActivity refundActivity;

    private RefundThirdClickListener(KBRFefundActivity refundActivity) {
        this.refundActivity = refundActivity;
    }

    public static View.OnClickListener create(KBRFefundActivity refundActivity) {
        return new RefundThirdClickListener(refundActivity);
    }

    /**
     * Each tap toggles the verification type; the current type is held by the activity, not here.
     */
    @Override
    public final void onClick(View v) {
        refundActivity.switchVerifyType();
    }
}
