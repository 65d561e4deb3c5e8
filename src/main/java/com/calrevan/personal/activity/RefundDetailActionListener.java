/*
 * Click listener, built only through create, that calls callService on the refund detail activity.
 */
package com.calrevan.personal.activity;

import android.view.View;

final class RefundDetailActionListener implements View.OnClickListener {

    private final RefundDetailActivity activity;

    private RefundDetailActionListener(RefundDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(RefundDetailActivity activity) {
        return new RefundDetailActionListener(activity);
    }

    @Override
    public void onClick(View v) {
        // The clicked view v is not used; every click makes the same call.
        activity.callService();
    }
}
