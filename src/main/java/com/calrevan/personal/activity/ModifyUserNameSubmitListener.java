/*
 * Click handler that calls clearName on the modify-username activity each time its view is
 * clicked. The constructor is private, so callers obtain it only through create.
 */
package com.calrevan.personal.activity;

import android.view.View;

final class ModifyUserNameSubmitListener implements View.OnClickListener {

    private final ModifyUserNameActivity activity;


    private ModifyUserNameSubmitListener(ModifyUserNameActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ModifyUserNameActivity activity) {
        return new ModifyUserNameSubmitListener(activity);
    }


    @Override
    public final void onClick(View v) {
        activity.clearName();
    }

}
