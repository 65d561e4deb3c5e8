/*
 * Receives the list built by the pay picker's coupon mapping pipeline and hands it to the
 * activity's adapter, replacing whatever items it held.
 */
package com.calrevan.personal.coupon.ui.activitys;

import java.util.List;

import rx.functions.Action1;

final class CouponListAction implements Action1 {
    private final MyCouponByPayforActivity activity;

    private CouponListAction(final MyCouponByPayforActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(final MyCouponByPayforActivity activity) {
        return new CouponListAction(activity);
    }

    @Override
    public void call(final Object param) {
        // The emitted value must be a List, or this cast throws ClassCastException.
        activity.couponAdapter.setItems((List) param);
    }
}
