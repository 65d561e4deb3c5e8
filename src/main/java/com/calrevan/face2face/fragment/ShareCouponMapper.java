/*
 * Rx mapping function that only casts its input to ShareCoupon and returns it. Any other value
 * type fails with ClassCastException.
 */
package com.calrevan.face2face.fragment;

import com.calrevan.common.bean.ShareCoupon;

final class ShareCouponMapper implements rx.functions.Func1 {
    final PayStateFragment fragment;

    ShareCouponMapper(PayStateFragment payStateFragment) {
        this.fragment = payStateFragment;
    }

    @Override // rx.functions.Func1
    public final Object call(Object obj) {
        return (ShareCoupon) obj;
    }
}
