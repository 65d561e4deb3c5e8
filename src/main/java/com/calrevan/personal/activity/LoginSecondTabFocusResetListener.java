/*
 * Mirror of LoginSecondTabFocusListener. When its field gains focus it presses line4 and the
 * password icon and releases line3 and the second phone icon, so the two fields swap highlights.
 */
package com.calrevan.personal.activity;

import android.view.View;

/**
 * Tab listener.
 * @see LoginActivity
 */
final class LoginSecondTabFocusResetListener implements View.OnFocusChangeListener {
    final LoginActivity loginActivity;

    LoginSecondTabFocusResetListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Loss of focus is ignored. The highlight changes only when the other field gains focus.
        if (hasFocus) {
            loginActivity.line3ImageCopy.setPressed(false);
            loginActivity.phoneIcon2Copy.setPressed(false);
            loginActivity.line4ImageCopy.setPressed(true);
            loginActivity.passwordIconCopy.setPressed(true);
        }
    }
}
