package com.calrevan.personal.coupon.ui.activitys;

import rx.b.b;

/**
 * Back button of MyCouponActivity: closes the screen without setting a result.
 */
final class FinishAction implements b {
    private final MyCouponActivity activity;

    private FinishAction(final MyCouponActivity activity) {
        this.activity = activity;
    }

    public static b create(final MyCouponActivity activity) {
        return new FinishAction(activity);
    }

    @Override
    public void call(final Object param) {
        activity.finish();
    }
}
