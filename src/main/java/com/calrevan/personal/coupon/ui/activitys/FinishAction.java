/*
 * Closes the my-coupon screen when its left title area emits a click; the emitted value is
 * ignored.
 */
package com.calrevan.personal.coupon.ui.activitys;

import rx.functions.Action1;

final class FinishAction implements Action1 {
    private final MyCouponActivity activity;

    private FinishAction(final MyCouponActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(final MyCouponActivity activity) {
        return new FinishAction(activity);
    }

    @Override
    public void call(final Object param) {
        activity.finish();
    }
}
