/*
 * Opposite of LoginTabFocusListener: when its field gains focus it presses line2 and the
 * message-code icon and releases line1 and the phone icon.
 */
package com.calrevan.personal.activity;

import android.view.View;

/**
 * Tab listener.
 * @see LoginActivity
 */
final class LoginTabFocusResetListener implements View.OnFocusChangeListener {
    final LoginActivity loginActivity;

    LoginTabFocusResetListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // All four pressed states are set on each call, so the outcome does not depend on their
        // earlier state.
        if (hasFocus) {
            loginActivity.line1ImageCopy.setPressed(false);
            loginActivity.phoneIconCopy.setPressed(false);
            loginActivity.line2ImageCopy.setPressed(true);
            loginActivity.msgCodeIconCopy.setPressed(true);
        }
    }
}
