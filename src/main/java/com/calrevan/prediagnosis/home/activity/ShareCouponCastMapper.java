/*
 * RxJava mapping step that only casts each event to ShareCoupon; call never reads the stored
 * activity.
 */
package com.calrevan.prediagnosis.home.activity;

import com.calrevan.common.bean.ShareCoupon;

final class ShareCouponCastMapper implements rx.functions.Func1 {

    final WaitingRoomActivity activity;

    ShareCouponCastMapper(WaitingRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call(Object event) {
        return (ShareCoupon)event;
    }
}
