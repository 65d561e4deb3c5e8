/*
 * Click handler that closes the refund screen by finishing KBRFefundActivity, without asking for
 * confirmation or setting a result. Instances come only from create().
 */
package com.calrevan.personal.activity;

import android.view.View;

/**
 * Make refund.
 * @see com.calrevan.personal.activity.KBRFefundActivity
 */
final class RefundCloseClickListener implements View.OnClickListener {
    /**
     * Kept for as long as the clicked view holds this listener.
     */
    private final KBRFefundActivity refundActivity;

    @Override
    public final void onClick(View v) {
        refundActivity.finish();
    }

    private RefundCloseClickListener(KBRFefundActivity refundActivity) {
        this.refundActivity = refundActivity;
    }

    public static View.OnClickListener create(KBRFefundActivity refundActivity) {
        return new RefundCloseClickListener(refundActivity);
    }
}
