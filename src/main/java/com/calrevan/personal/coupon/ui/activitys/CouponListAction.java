package com.calrevan.personal.coupon.ui.activitys;

import java.util.List;

import rx.b.b;

final class CouponListAction implements b {
    private final MyCouponByPayforActivity activity;

    private CouponListAction(final MyCouponByPayforActivity activity) {
        this.activity = activity;
    }

    public static b create(final MyCouponByPayforActivity activity) {
        return new CouponListAction(activity);
    }

    @Override
    public void call(final Object param) {
        // Receives the whole mapped list at once and replaces the adapter's items.
        activity.couponAdapter.setItems((List) param);
    }
}
