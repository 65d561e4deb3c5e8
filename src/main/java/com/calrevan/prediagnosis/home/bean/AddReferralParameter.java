package com.calrevan.prediagnosis.home.bean;

import java.io.Serializable;

/**
 * The version id is fixed at 1L, so field changes must stay compatible with serialized copies.
 */
public class AddReferralParameter implements Serializable {
	private static final long serialVersionUID = 1L;
	// 优惠券id
	public long couponId;
	// 医生Id
	public long did;
	// 优惠折扣id
	public int discountId;
	// 咨询Id
	public long messageId;
	// 是否需要分享
	public boolean isShare;
	// 源订单Id
	public long sourceOrderId;
	// 源订单来源类型
	public int sourceType;
	// 原订单的orderId
	public long oldOrderId;
	// 订单类型
	public int orderSourceType;
	// 订单业务类型
	public int orderSourceBusinessType;
}
