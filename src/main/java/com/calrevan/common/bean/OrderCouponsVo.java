/*
 * Groups an order's coupon entries with enableTotal, which is stored as given rather than counted
 * from each entry's enable flag.
 */
package com.calrevan.common.bean;

import java.io.Serializable;
import java.util.List;

public class OrderCouponsVo implements Serializable {
    private int enableTotal;
    private List<OrderCouponInfos> orderCouponInfos;

    public int getEnableTotal() {
        return enableTotal;
    }

    public void setEnableTotal(int enableTotal) {
        this.enableTotal = enableTotal;
    }

    public List<OrderCouponInfos> getOrderCouponInfos() {
        return orderCouponInfos;
    }

    public void setOrderCouponInfos(List<OrderCouponInfos> orderCouponInfos) {
        this.orderCouponInfos = orderCouponInfos;
    }
}
