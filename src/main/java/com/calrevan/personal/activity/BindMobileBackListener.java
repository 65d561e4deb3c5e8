/*
 * Click listener, made only through create, that closes the bind-mobile activity it was given.
 */
package com.calrevan.personal.activity;

import android.view.View;

final class BindMobileBackListener implements View.OnClickListener {

    private final BindMobileFragmentActivity activity;

    private BindMobileBackListener(BindMobileFragmentActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(BindMobileFragmentActivity activity) {
        return new BindMobileBackListener(activity);
    }

    @Override
    public void onClick(View v) {
        // The activity finishes without any result being set here.
        activity.finish();
    }
}
