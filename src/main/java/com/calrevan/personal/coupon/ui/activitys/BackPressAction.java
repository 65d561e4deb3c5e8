/*
 * Adapts a throttled click stream into a back press on the coupon history screen: each emission,
 * whatever its value, calls onBackPressed on the held activity.
 */
package com.calrevan.personal.coupon.ui.activitys;

import rx.functions.Action1;

final class BackPressAction implements Action1 {

    private final MyCouponHistoryActivity activity;

    private BackPressAction(final MyCouponHistoryActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(final MyCouponHistoryActivity activity) {
        return new BackPressAction(activity);
    }

    @Override
    public void call(final Object param) {
        activity.onBackPressed();
    }
}
