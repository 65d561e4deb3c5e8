/*
 * Error handler for the pay picker's coupon mapping pipeline. On any error the throwable is
 * ignored and the status view's empty state is shown, with null passed as its argument.
 */
package com.calrevan.personal.coupon.ui.activitys;

import rx.functions.Action1;

final class StatusClearAction implements Action1 {
    private final MyCouponByPayforActivity activity;

    private StatusClearAction(final MyCouponByPayforActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(final MyCouponByPayforActivity activity) {
        return new StatusClearAction(activity);
    }

    @Override
    public void call(final Object param) {
        activity.statusView.showEmpty(null);
    }
}
