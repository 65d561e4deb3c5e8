/*
 * Back listener, built only through create, that finishes the pay detail activity.
 */
package com.calrevan.personal.activity;

import android.view.View;

final class PayDetailBackListener implements View.OnClickListener {

    private final PayDetailActivity activity;

    private PayDetailBackListener(PayDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PayDetailActivity activity) {
        return new PayDetailBackListener(activity);
    }

    @Override
    public void onClick(View v) {
        // No result is set, so a caller waiting on this screen gets RESULT_CANCELED.
        activity.finish();
    }
}
