/*
 * Text watcher that runs after each edit of a watched login field. It shows or hides both delete
 * icons and then refreshes the verification-login buttons.
 */
package com.calrevan.personal.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Input listener.
 * @see LoginActivity
 */
final class LoginInputWatcher implements TextWatcher {
    final LoginActivity loginActivity;

    LoginInputWatcher(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Reads codeEditCopy whichever field fired. One character, length 1, is enough to show
        // both icons. An empty field makes them INVISIBLE, so they keep their layout space.
        boolean inputPhone = loginActivity.codeEditCopy.getText().toString().length() > 0;
        loginActivity.deleteIcon.setVisibility(inputPhone ? View.VISIBLE : View.INVISIBLE);
        loginActivity.deleteIconCopy.setVisibility(inputPhone ? View.VISIBLE : View.INVISIBLE);
        LoginActivity.refreshVerificationLoginButtons(loginActivity);
    }
}
