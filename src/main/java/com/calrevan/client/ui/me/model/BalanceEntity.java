/*
 * Holds one balance history record: its record type, trade way, audit state, amount, time and
 * order number, with a plain getter and setter for each field. The static constants list the codes
 * that the type, auditStatus and tradeWay fields take. Nothing here checks a field against its
 * code list, so any number can be stored.
 */
package com.calrevan.client.ui.me.model;

import java.io.Serializable;

public class BalanceEntity implements Serializable{
	/**
	 * Pinned so Java serialization keeps accepting stored instances after a recompile; changing it
	 * makes earlier serialized forms unreadable.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 记录类型：1 充值；2 支付；3 退款
	 */
	public static final int TYPE_RECHARGE = 1;
	/**
	 * The type field is an int with default 0, which matches none of these codes until setType is
	 * called.
	 */
	public static final int TYPE_PAY = 2;
	public static final int TYPE_REFUND = 3;
	/**
	 * 新余额系统退款
	 */
	public static final int TYPE_REFUND_NEW = 4;
	/**
	 * 提现记录
	 */
	public static final int TYPE_WITHDRAW = 5;
	

	
	/**
	 * 审核状态：1审核中;2审核通过;3审核不通过
	 */
	public static final Integer AUDIT_STATUS_ING = 1;
	/**
	 * These are boxed Integers while auditStatus is an int, so comparing them with == unboxes the
	 * constant and compares by number.
	 */
	public static final Integer AUDIT_STATUS_PASS= 2;
	public static final Integer AUDIT_STATUS_NOT_PASS = 3;
	/**
	 * 	交易类型：1微信充值 2支付宝充值；3分享免单支付；4人民币钱包支付；5面授订单转订单支付；6折扣订单支付;7支付宝网页充值
	 */
	public static final Integer TRADE_WAY_RECHARGE_WX_SDK_PAY = 1;
	/**
	 * Codes 1 to 7 are described by the comment above; 8 to 11 continue the same numbering for the
	 * tradeWay field.
	 */
	public static final Integer TRADE_WAY_RECHARGE_ALI_SDK_PAY = 2;
	public static final Integer TRADE_WAY_SHARE_FREE_PAY = 3;
	public static final Integer TRADE_WAY_RMB_WALLET = 4;
	public static final Integer TRADE_WAY_PAY_FACE_ORDER_TO_ORDER = 5;
	public static final Integer TRADE_WAY_PAY_DISCOUNT_ORDER = 6;
	public static final Integer TRADE_WAY_RECHARGE_ALI_WEB_PAY = 7;
	/**
	 * 	交易类型
	 */
	public static final Integer TRADE_WAY_REFUND_NEW_BALANCE_SYSTEM = 8;
	/**
	 * For example, a tradeWay of 9 equals this constant.
	 */
	public static final Integer TRADE_WAY_REFUND_NEW_BALANCE_MANUALLY = 9;
	public static final Integer TRADE_WAY_TI_XIAN_ACCOUNT = 10;
	public static final Integer TRADE_WAY_TI_XIAN_MANUALLY = 11;
	/**
	 * Declared long while the TRADE_WAY constants are Integer; comparing them unboxes the constant
	 * and widens it to long, so 10L == TRADE_WAY_TI_XIAN_ACCOUNT holds.
	 */
	private long tradeWay;
	
	private long id;
	private int type;
	private String recordName;
	private long time;
	private double actualAmount;
	/**
	 * Holds one of the AUDIT_STATUS codes; the default 0 is none of them.
	 */
	private int auditStatus;
	private long orderNumber;
	
	public long getTradeWay() {
		return tradeWay;
	}
	public void setTradeWay(long tradeWay) {
		this.tradeWay = tradeWay;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getRecordName() {
		return recordName;
	}
	public void setRecordName(String recordName) {
		this.recordName = recordName;
	}
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public double getActualAmount() {
		return actualAmount;
	}
	public void setActualAmount(double actualAmount) {
		this.actualAmount = actualAmount;
	}
	public int getAuditStatus() {
		return auditStatus;
	}
	public void setAuditStatus(int auditStatus) {
		this.auditStatus = auditStatus;
	}
	public long getOrderNumber() {
		return orderNumber;
	}
	public void setOrderNumber(long orderNumber) {
		this.orderNumber = orderNumber;
	}
	

}
