package com.calrevan.personal.coupon.ui.activitys;

import com.calrevan.common.activity.SimpleEkuActivity;

import rx.b.b;

/**
 * Tip row click: opens MyCouponHistoryActivity with no extras.
 */
final class HistoryAction implements b {
    private final MyCouponActivity activity;

    private HistoryAction(final MyCouponActivity activity) {
        this.activity = activity;
    }

    public static b create(final MyCouponActivity activity) {
        return new HistoryAction(activity);
    }

    @Override
    public void call(final Object param) {
        SimpleEkuActivity.launch(activity, MyCouponHistoryActivity.class, null);
    }
}
