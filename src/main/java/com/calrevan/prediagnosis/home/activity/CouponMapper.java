/*
 * Passes each emitted value on, cast to ShareCoupon. A value of any other type throws
 * ClassCastException.
 */
package com.calrevan.prediagnosis.home.activity;

import com.calrevan.common.bean.ShareCoupon;

/**
 * 转换优惠券类型
 *
 */
final class CouponMapper implements rx.functions.Func1 {
  final TalkActivity activity;

  @Override
  public final Object call(Object object) {
    return (ShareCoupon) object;
  }

  CouponMapper(TalkActivity activity) {
    super();
    this.activity = activity;
  }

}
