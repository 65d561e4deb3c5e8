package com.calrevan.personal.coupon.ui.activitys;

import rx.b.b;

final class BackPressAction implements b {

    private final MyCouponHistoryActivity activity;

    private BackPressAction(final MyCouponHistoryActivity activity) {
        this.activity = activity;
    }

    public static b create(final MyCouponHistoryActivity activity) {
        return new BackPressAction(activity);
    }

    @Override
    public void call(final Object param) {
        // Goes through onBackPressed so the activity's normal back handling applies.
        activity.onBackPressed();
    }
}
