/*
 * Keeps the subscription screen's clear button visible only while the verification code field has
 * text.
 */
package com.calrevan.face2face.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class PhoneTextWatcher implements TextWatcher {
    final SubscribeSMSActivity activity;

    PhoneTextWatcher(SubscribeSMSActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Checks the code field itself, not the Editable passed in; non-empty gives 0
        // (View.VISIBLE) and empty gives 4 (View.INVISIBLE).
        this.activity.clearButton.setVisibility(Integer.valueOf(this.activity.verifyCodeEdit.getText().toString().length() > 0 ? 0 : 4).intValue());
    }
}
