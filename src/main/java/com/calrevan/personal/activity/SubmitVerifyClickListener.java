/*
 * Click handler that submits the refund verification through KBRFefundActivity.submitVerify().
 * Instances come only from create().
 */
package com.calrevan.personal.activity;

import android.view.View;

/**
 * Make refund.
 * @see com.calrevan.personal.activity.KBRFefundActivity
 */
final class SubmitVerifyClickListener implements View.OnClickListener {
    private final KBRFefundActivity refundActivity;

    private SubmitVerifyClickListener(KBRFefundActivity refundActivity) {
        this.refundActivity = refundActivity;
    }

    public static View.OnClickListener create(KBRFefundActivity refundActivity) {
        return new SubmitVerifyClickListener(refundActivity);
    }

    /**
     * No input checks are made here, and every click calls submitVerify once.
     */
    @Override
    public final void onClick(View v) {
        refundActivity.submitVerify();
    }
}
