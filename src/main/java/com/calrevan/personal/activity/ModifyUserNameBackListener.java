/*
 * Back-button handler that finishes the modify-username activity. The constructor is private, so
 * callers get it only through create, typed as a plain OnClickListener.
 */
package com.calrevan.personal.activity;

import android.view.View;

final class ModifyUserNameBackListener implements View.OnClickListener {

    private final ModifyUserNameActivity activity;


    @Override
    public final void onClick(View v) {
        activity.finish();
    }


    private ModifyUserNameBackListener(ModifyUserNameActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ModifyUserNameActivity activity) {
        return new ModifyUserNameBackListener(activity);
    }

}
