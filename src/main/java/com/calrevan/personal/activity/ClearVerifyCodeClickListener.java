/*
 * Click handler for the refund screen that asks KBRFefundActivity to clear the verification-code
 * input. Instances come only from create().
 */
package com.calrevan.personal.activity;

import android.view.View;

/**
 * Make refund.
 * @see com.calrevan.personal.activity.KBRFefundActivity
 */
final class ClearVerifyCodeClickListener implements View.OnClickListener {
    private final KBRFefundActivity refundActivity;

    private ClearVerifyCodeClickListener(KBRFefundActivity refundActivity) {
        this.refundActivity = refundActivity;
    }

    public static View.OnClickListener create(KBRFefundActivity refundActivity) {
        return new ClearVerifyCodeClickListener(refundActivity);
    }

    /**
     * The clicked view is ignored, so one instance can serve any button that clears the code.
     */
    @Override
    public final void onClick(View v) {
        refundActivity.clearVerifyCode();
    }
}
