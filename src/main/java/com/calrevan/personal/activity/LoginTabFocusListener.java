/*
 * Focus listener for the first login tab. When its field gains focus it presses line1 and the
 * phone icon and releases line2 and the message-code icon.
 */
package com.calrevan.personal.activity;

import android.view.View;

/**
 * Tab listener.
 * @see LoginActivity
 */
final class LoginTabFocusListener implements View.OnFocusChangeListener {
    final LoginActivity loginActivity;

    LoginTabFocusListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Losing focus leaves the highlight in place until the paired reset listener's field gains
        // focus.
        if (hasFocus) {
            loginActivity.line1ImageCopy.setPressed(true);
            loginActivity.phoneIconCopy.setPressed(true);
            loginActivity.line2ImageCopy.setPressed(false);
            loginActivity.msgCodeIconCopy.setPressed(false);
        }
    }
}
