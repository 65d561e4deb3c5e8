/*
 * Check-change listener that recomputes LoginActivity's verification-login buttons each time its
 * box toggles. Neither isChecked nor the button is read here.
 */
package com.calrevan.personal.activity;

import android.widget.CompoundButton;

/**
 * Checked listener.
 * @see LoginActivity
 */
final class LoginAgreeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final LoginActivity loginActivity;

    LoginAgreeCheckListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LoginActivity.refreshVerificationLoginButtons(loginActivity);
    }
}
