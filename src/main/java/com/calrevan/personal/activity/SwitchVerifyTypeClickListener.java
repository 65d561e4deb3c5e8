/*
 * Click handler that tells KBRFefundActivity to switch the verification type. Instances come only
 * from create().
 */
package com.calrevan.personal.activity;

import android.view.View;

/**
 * Make refund.
 * @see com.calrevan.personal.activity.KBRFefundActivity
 */
final class SwitchVerifyTypeClickListener implements View.OnClickListener {
    private final KBRFefundActivity refundActivity;

    private SwitchVerifyTypeClickListener(KBRFefundActivity refundActivity) {
        this.refundActivity = refundActivity;
    }

    public static View.OnClickListener create(KBRFefundActivity refundActivity) {
        return new SwitchVerifyTypeClickListener(refundActivity);
    }

    /**
     * The choice and any screen change happen in switchVerifyType; this class only forwards the
     * click.
     */
    @Override
    public final void onClick(View v) {
        refundActivity.switchVerifyType();
    }
}
