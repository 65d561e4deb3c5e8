/*
 * Click listener, built only through create, that calls submitPassword on the set-password
 * activity.
 */
package com.calrevan.personal.activity;

import android.view.View;

final class SetPasswordClickListener implements View.OnClickListener {

    private final SetPasswordActivity activity;

    private SetPasswordClickListener(SetPasswordActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SetPasswordActivity activity) {
        return new SetPasswordClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        // The clicked view is not used; every click makes the same call.
        activity.submitPassword();
    }
}
