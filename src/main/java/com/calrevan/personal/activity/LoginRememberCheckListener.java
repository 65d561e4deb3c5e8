/*
 * Check-change listener that recomputes LoginActivity's verification-login buttons each time its
 * box toggles. Like the agree listener, it reads neither isChecked nor the button.
 */
package com.calrevan.personal.activity;

import android.widget.CompoundButton;

/**
 * Checked listener.
 * @see LoginActivity
 */
final class LoginRememberCheckListener implements CompoundButton.OnCheckedChangeListener {
    final LoginActivity loginActivity;

    LoginRememberCheckListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LoginActivity.refreshVerificationLoginButtons(loginActivity);
    }
}
