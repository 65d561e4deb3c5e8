/*
 * Click-listener form of HistoryAction. The my-coupon screen's empty-state button uses it to
 * launch the coupon history screen with no extras.
 */
package com.calrevan.personal.coupon.ui.activitys;

import android.view.View;

import com.calrevan.common.activity.SimpleEkuActivity;

final class HistoryClickListener implements View.OnClickListener {
    private final MyCouponActivity activity;

    private HistoryClickListener(MyCouponActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MyCouponActivity activity) {
        return new HistoryClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        SimpleEkuActivity.launch(activity, MyCouponHistoryActivity.class, null);
    }
}
