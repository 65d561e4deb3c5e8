/*
 * Focus listener that, when its field gains focus, sets line3 and the second phone icon pressed
 * and releases line4 and the password icon. Losing focus changes nothing.
 */
package com.calrevan.personal.activity;

import android.view.View;

/**
 * Tab listener.
 * @see LoginActivity
 */
final class LoginSecondTabFocusListener implements View.OnFocusChangeListener {
    final LoginActivity loginActivity;

    LoginSecondTabFocusListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // The reset listener's field gaining focus reverses these four states.
        if (hasFocus) {
            loginActivity.line3ImageCopy.setPressed(true);
            loginActivity.phoneIcon2Copy.setPressed(true);
            loginActivity.line4ImageCopy.setPressed(false);
            loginActivity.passwordIconCopy.setPressed(false);
        }
    }
}
