/*
 * Text watcher for the refund screen that asks KBRFefundActivity to re-evaluate its commit button
 * after every edit. The before and during callbacks are empty.
 */
package com.calrevan.personal.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Make refund.
 * @see com.calrevan.personal.activity.KBRFefundActivity
 */
final class RefundAmountWatcher implements TextWatcher {
    final KBRFefundActivity refundActivity;

    RefundAmountWatcher(KBRFefundActivity refundActivity) {
        this.refundActivity = refundActivity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Runs once per completed edit, so the button is judged on the final text rather than an
     * intermediate one.
     */
    @Override
    public final void afterTextChanged(Editable s) {
        refundActivity.updateCommitButton();
    }
}
