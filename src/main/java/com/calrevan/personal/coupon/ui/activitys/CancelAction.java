package com.calrevan.personal.coupon.ui.activitys;

import rx.functions.Action1;

final class CancelAction implements Action1 {
    private final MyCouponByPayforActivity activity;

    private CancelAction(final MyCouponByPayforActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(final MyCouponByPayforActivity activity) {
        return new CancelAction(activity);
    }

    @Override
    public void call(final Object param) {
        // 0 is RESULT_CANCELED, so the caller gets no coupon bean, unlike with onUseableChanged.
        activity.setResult(0);
        activity.finish();
    }
}
