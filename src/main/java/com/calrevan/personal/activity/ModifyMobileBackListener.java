/*
 * Back-button handler that finishes the modify-mobile activity. The constructor is private, so
 * callers get it only through create, typed as a plain OnClickListener.
 */
package com.calrevan.personal.activity;

import android.view.View;

final class ModifyMobileBackListener implements View.OnClickListener {

    private final ModifyMobileFragmentActivity activity;


    @Override
    public final void onClick(View v) {
        activity.finish();
    }


    private ModifyMobileBackListener(ModifyMobileFragmentActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ModifyMobileFragmentActivity activity) {
        return new ModifyMobileBackListener(activity);
    }

}
