/*
 * Click listener, built only through create, that finishes the capture activity it holds.
 */
package com.calrevan.personal.activity;

import android.view.View;

final class CaptureBackListener implements View.OnClickListener {

    private final CaptureActivity activity;

    private CaptureBackListener(CaptureActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(CaptureActivity activity) {
        return new CaptureBackListener(activity);
    }

    @Override
    public void onClick(View v) {
        // No result is set, so a caller waiting on this screen gets RESULT_CANCELED.
        activity.finish();
    }
}
