/*
 * Back-button handler that finishes the modify-password activity. The constructor is private, so
 * callers get it only through create, typed as a plain OnClickListener.
 */
package com.calrevan.personal.activity;

import android.view.View;

final class ModifyPasswordBackListener implements View.OnClickListener {

    private final ModifyPasswordActivity activity;


    @Override
    public final void onClick(View v) {
        activity.finish();
    }


    private ModifyPasswordBackListener(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ModifyPasswordActivity activity) {
        return new ModifyPasswordBackListener(activity);
    }

}
