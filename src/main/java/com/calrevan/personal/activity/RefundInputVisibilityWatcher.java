/*
 * Text watcher for the refund screen that runs after each edit. It shows the clear icon only while
 * the verification-code field has text, then re-evaluates the commit button.
 */
package com.calrevan.personal.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Make refund.
 * @see com.calrevan.personal.activity.KBRFefundActivity
 */
final class RefundInputVisibilityWatcher implements TextWatcher {
    final KBRFefundActivity refundActivity;

    RefundInputVisibilityWatcher(KBRFefundActivity refundActivity) {
        this.refundActivity = refundActivity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Reads verifyCodeEdit rather than s, so the result is the same whichever field this
        // watcher is attached to. One character is enough to show the icon.
        boolean inputText = refundActivity.verifyCodeEdit.getText().toString().length() > 0;
        refundActivity.clearIcon.setVisibility(inputText ? View.VISIBLE : View.INVISIBLE);
        // Called after the icon update for both empty and non-empty text.
        refundActivity.updateCommitButton();
    }
}
