package com.calrevan.common.bean;

/**
 * What a payment request sends for one order; -1 marks no discount and no coupon.
 */
public class PayOrderParams {
    public long orderId;
    /** 1 consult order, 2 face-to-face order. */
    public int type;
    public int discountId = -1;
    public long couponId = -1L;
    public double money;
}
