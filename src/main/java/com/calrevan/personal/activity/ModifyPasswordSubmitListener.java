/*
 * Click handler that calls submitPasswordChange on the modify-password activity each time its view
 * is clicked. The constructor is private, so callers obtain it only through create.
 */
package com.calrevan.personal.activity;

import android.view.View;

final class ModifyPasswordSubmitListener implements View.OnClickListener {

    private final ModifyPasswordActivity activity;


    private ModifyPasswordSubmitListener(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ModifyPasswordActivity activity) {
        return new ModifyPasswordSubmitListener(activity);
    }


    @Override
    public final void onClick(View v) {
        activity.submitPasswordChange();
    }

}
