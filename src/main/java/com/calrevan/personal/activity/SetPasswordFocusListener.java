/*
 * Focus listener, built only through create, that passes the password field's focus state to
 * setLineFocused.
 */
package com.calrevan.personal.activity;

import android.view.View;

final class SetPasswordFocusListener implements View.OnFocusChangeListener {

    private final SetPasswordActivity activity;

    private SetPasswordFocusListener(SetPasswordActivity activity) {
        this.activity = activity;
    }

    public static View.OnFocusChangeListener create(SetPasswordActivity activity) {
        return new SetPasswordFocusListener(activity);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // hasFocus is true when focus is gained and false when it is lost, so the activity
        // receives both changes.
        activity.setLineFocused(hasFocus);
    }
}
