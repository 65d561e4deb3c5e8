package com.calrevan.prediagnosis.home.activity;

import com.calrevan.common.bean.ShareCoupon;

/**
 * Only casts the event to ShareCoupon; any other type throws here.
 */
final class ShareCouponCastMapper implements rx.b.f {

    final WaitingRoomActivity activity;

    ShareCouponCastMapper(WaitingRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object a(Object event) {
        return (ShareCoupon)event;
    }
}
