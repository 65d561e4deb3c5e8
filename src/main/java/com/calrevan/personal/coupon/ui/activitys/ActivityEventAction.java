package com.calrevan.personal.coupon.ui.activitys;

import com.calrevan.common.misc.RefreshCouponsEvent;

import rx.functions.Action1;

final class ActivityEventAction implements Action1 {
    private final MyCouponActivity activity;

    private ActivityEventAction(final MyCouponActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(final MyCouponActivity activity) {
        return new ActivityEventAction(activity);
    }

    @Override
    public void call(final Object event) {
        // Other bus events are ignored. A RefreshCouponsEvent clears the list's child views and then loads
        // again.
        if (event instanceof RefreshCouponsEvent) {
            activity.listView.removeAllViewsInLayout();
            activity.loadData();
        }
    }
}
