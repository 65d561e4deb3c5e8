/*
 * Click handler that asks KBRFefundActivity to send a voice verification code. Instances come only
 * from create(), and the activity is the only state held.
 */
package com.calrevan.personal.activity;

import android.view.View;

/**
 * Make refund.
 * @see com.calrevan.personal.activity.KBRFefundActivity
 */
final class SendVoiceCodeClickListener implements View.OnClickListener {
    private final KBRFefundActivity refundActivity;

    private SendVoiceCodeClickListener(KBRFefundActivity refundActivity) {
        this.refundActivity = refundActivity;
    }

    public static View.OnClickListener create(KBRFefundActivity refundActivity) {
        return new SendVoiceCodeClickListener(refundActivity);
    }

    /**
     * No throttling happens here, and every click calls sendVoiceCode once.
     */
    @Override
    public final void onClick(View v) {
        refundActivity.sendVoiceCode();
    }
}
