/*
 * Text watcher that refreshes the password login buttons after every change to the field it
 * watches. Its before-change and during-change callbacks do nothing.
 */
package com.calrevan.personal.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class LoginRefreshTextWatcher implements TextWatcher {

    final LoginActivity activity;

    LoginRefreshTextWatcher(LoginActivity activity) {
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
        // Runs after the Editable has been updated, so the refresh sees the new text.
        LoginActivity.refreshPwdLoginButtons(activity);
    }

}
