/*
 * Text watcher that runs after each edit. It shows both delete icons of the password form when the
 * password copy field holds text and makes them INVISIBLE when it is empty, then refreshes the
 * password login buttons.
 */
package com.calrevan.personal.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class LoginClearButtonTextWatcher implements TextWatcher {

    final LoginActivity activity;

    LoginClearButtonTextWatcher(LoginActivity activity) {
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
        // Reads passwordEditCopy, not the Editable s, so the result depends only on that field,
        // whichever field this watcher is attached to.
        boolean hasTextPhone = activity.passwordEditCopy.getText().toString().length() > 0;
        activity.deleteIcon2.setVisibility(hasTextPhone ? View.VISIBLE : View.INVISIBLE);
        activity.deleteIcon2Copy.setVisibility(hasTextPhone ? View.VISIBLE : View.INVISIBLE);
        LoginActivity.refreshPwdLoginButtons(activity);
    }

}
