package com.calrevan.personal.activity;

import android.view.View;

/**
 * Make refund.
 * @see com.calrevan.personal.activity.KBRFefundActivity
 */
final class RefundFourthClickListener implements View.OnClickListener {
    private final KBRFefundActivity refundActivity;

    private RefundFourthClickListener(KBRFefundActivity refundActivity) {
        this.refundActivity = refundActivity;
    }

    public static View.OnClickListener create(KBRFefundActivity refundActivity) {
        return new RefundFourthClickListener(refundActivity);
    }

    /**
     * Every tap is passed straight to submitVerify; this class keeps no state, and only create
     * builds it.
     */
    @Override
    public final void onClick(View v) {
        refundActivity.submitVerify();
    }
}
