/*
 * Maps each OrderCouponInfos from the pay picker's input to its ResultBean. It copies the enable
 * flag, marks the bean as a pay item and stamps it with the shared enable count. The selection
 * flags depend on the coupon id fixed at creation.
 */
package com.calrevan.personal.coupon.ui.activitys;

import com.calrevan.common.bean.OrderCouponInfos;
import com.calrevan.common.bean.ResultBean;

import rx.functions.Func1;

final class CouponMapFunc implements Func1 {
    private final int count;
    private final long couponId;

    private CouponMapFunc(final int count, final long couponId) {
        this.count = count;
        this.couponId = couponId;
    }

    public static Func1 create(final int count, final long couponId) {
        return new CouponMapFunc(count, couponId);
    }

    @Override
    public Object call(final Object aObject) {
        OrderCouponInfos orderCouponInfo = (OrderCouponInfos) aObject;
        ResultBean couponBean = orderCouponInfo.getCouponDetails();
        couponBean.setEnable(orderCouponInfo.getEnable());

        couponBean.setPay(true);
        couponBean.setCount(count);

        // An id of -1 means nothing was preselected, so every coupon is made useable. Otherwise
        // only the bean with the matching id is checked, and its useable flag is not touched;
        // every other bean becomes not useable.
        if (couponId == -1) {
            couponBean.setUseable(true);
        } else {
            if (couponBean.getId() == couponId) {
                couponBean.setChecked(true);
            } else {
                couponBean.setUseable(false);
            }
        }
        return couponBean;
    }
}
