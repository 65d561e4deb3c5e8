package com.calrevan.personal.coupon.ui.activitys;

import com.calrevan.common.misc.Placeholder;

import rx.b.b;

final class ActivityEventAction implements b {
    private final MyCouponActivity activity;

    private ActivityEventAction(final MyCouponActivity activity) {
        this.activity = activity;
    }

    public static b create(final MyCouponActivity activity) {
        return new ActivityEventAction(activity);
    }

    @Override
    public void call(final Object event) {
        // Other bus events are ignored. A Placeholder clears the list's child views and then loads
        // again.
        if (event instanceof Placeholder) {
            activity.listView.removeAllViewsInLayout();
            activity.loadData();
        }
    }
}
