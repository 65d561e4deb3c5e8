/*
 * Click listener, built only through create, whose click calls togglePasswordVisibility on the
 * set-password activity.
 */
package com.calrevan.personal.activity;

import android.view.View;

final class SetPasswordSubmitListener implements View.OnClickListener {

    private final SetPasswordActivity activity;

    private SetPasswordSubmitListener(SetPasswordActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SetPasswordActivity activity) {
        return new SetPasswordSubmitListener(activity);
    }

    @Override
    public void onClick(View v) {
        // Each click calls it once; any visibility state is held in the activity.
        activity.togglePasswordVisibility();
    }
}
