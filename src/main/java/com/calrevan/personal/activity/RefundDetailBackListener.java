/*
 * Back listener, built only through create, that finishes the refund detail activity.
 */
package com.calrevan.personal.activity;

import android.view.View;

final class RefundDetailBackListener implements View.OnClickListener {

    private final RefundDetailActivity activity;

    private RefundDetailBackListener(RefundDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(RefundDetailActivity activity) {
        return new RefundDetailBackListener(activity);
    }

    @Override
    public void onClick(View v) {
        // No result is set, so a caller waiting on this screen gets RESULT_CANCELED.
        activity.finish();
    }
}
