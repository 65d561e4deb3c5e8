package com.calrevan.common.bean;

/** 订单类型 对应字符串 */
public enum OrderType {
	/** 草稿订单 **/
	DraftOrder("draft"),
	/** 空约订单 */
	EmptyAppointOrder("emptyAppoint"),
	/** The older screens' kinds of order: an ordinary consultation, a repeat visit, a referral, an appointment, an order without a doctor yet. */
	NormalOrder("normal"),
	RepeatOrder("repeat"),
	ReferralOrder("referral"),
	AppointOrder("appoint"),
	EmptyOrder("empty");

	private String orderType;

	private OrderType(String orderType) {
		this.orderType = orderType;
	}

	/**
	 * Returns the fixed key, for example DraftOrder gives "draft".
	 */
	public final String getOrderType() {
		return this.orderType;
	}
}
