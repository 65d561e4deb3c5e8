/*
 * Click listener, built only through create, that calls reloadRefundDetail on the refund detail
 * activity.
 */
package com.calrevan.personal.activity;

import android.view.View;

final class RefundDetailRetryListener implements View.OnClickListener {

    private final RefundDetailActivity activity;

    private RefundDetailRetryListener(RefundDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(RefundDetailActivity activity) {
        return new RefundDetailRetryListener(activity);
    }

    @Override
    public void onClick(View v) {
        // One reload per click; nothing here suppresses repeated clicks.
        activity.reloadRefundDetail();
    }
}
