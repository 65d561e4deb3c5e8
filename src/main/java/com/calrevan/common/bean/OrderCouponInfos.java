/*
 * One coupon option for an order: the coupon details, the coupon, order and total amounts as
 * floats, and an int enable flag. All values are stored as received.
 */
package com.calrevan.common.bean;

import java.io.Serializable;

public class OrderCouponInfos implements Serializable {
    private ResultBean couponDetails;
    private float couponMoney;
    private int enable;
    private float orderMoney;
    private float totalMoney;

    public ResultBean getCouponDetails() {
        return couponDetails;
    }

    public void setCouponDetails(ResultBean couponDetails) {
        this.couponDetails = couponDetails;
    }

    public float getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(float couponMoney) {
        this.couponMoney = couponMoney;
    }

    /**
     * An int, not a boolean; OrderCouponsVo's enableTotal is a separate count.
     */
    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public float getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(float orderMoney) {
        this.orderMoney = orderMoney;
    }

    public float getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(float totalMoney) {
        this.totalMoney = totalMoney;
    }

    /**
     * Joins every field into one string; a null couponDetails prints as null, and otherwise its
     * own toString is used.
     */
    @Override
    public String toString() {
        return "OrderCouponInfos{" +
                "couponDetails=" + couponDetails +
                ", couponMoney=" + couponMoney +
                ", enable=" + enable +
                ", orderMoney=" + orderMoney +
                ", totalMoney=" + totalMoney +
                '}';
    }
}
