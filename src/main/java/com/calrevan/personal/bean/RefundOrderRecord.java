/*
 * Holds the refund side of a trade: how it was refunded, its refund and audit states, and three
 * times. Two separate code sets apply, audit status 1 to 3 and refund status 1 to 4, and the plain
 * setters accept any int without checking either range.
 */
package com.calrevan.personal.bean;

import java.io.Serializable;

/**
 * 退款交易流水
 *
 */
public class RefundOrderRecord implements Serializable {
	private static final long serialVersionUID = 1L;
	//审核状态1进行 2通过 3不通过
	public static final int AUDIT_STATUS_ING = 1;
	public static final int AUDIT_STATUS_PASS= 2;
	public static final int AUDIT_STATUS_NOT_PASS = 3;
	//退款状态1申请 2审核 3成功 4失败
	public static final int REFUND_STATUS_APPLY = 1;
	public static final int REFUND_STATUS_AUDIT = 2;
	public static final int REFUND_STATUS_SUCCESS = 3;
	public static final int REFUND_STATUS_FAIL = 4;

	private int refundWay;                  // 退款方式
	private int refundStatus;               // 退款状态；1申请，2审核，3成功,4失败
	/**
	 * The three times are longs that stay 0 until set.
	 */
	private long refundOrderCreateTime;     // 退款流水生成时间
	private long refundTime;                // 退款到账时间
	private long refundAuditTime;           // 退款审核时间
	/**
	 * Uses the AUDIT_STATUS codes, not the REFUND_STATUS ones; the value 2 means pass here but
	 * audit in refundStatus.
	 */
	private int auditStatus;                // 审核状态；1进行中,2通过,3不通过
	
	public int getAuditStatus() {
		return auditStatus;
	}
	public void setAuditStatus(int auditStatus) {
		this.auditStatus = auditStatus;
	}
	public long getRefundAuditTime() {
		return refundAuditTime;
	}
	public void setRefundAuditTime(long refundAuditTime) {
		this.refundAuditTime = refundAuditTime;
	}
	public long getRefundOrderCreateTime() {
		return refundOrderCreateTime;
	}
	public void setRefundOrderCreateTime(long refundOrderCreateTime) {
		this.refundOrderCreateTime = refundOrderCreateTime;
	}
	public int getRefundStatus() {
		return refundStatus;
	}
	/**
	 * Stores any int; 0 remains if this is never called.
	 */
	public void setRefundStatus(int refundStatus) {
		this.refundStatus = refundStatus;
	}
	public long getRefundTime() {
		return refundTime;
	}
	public void setRefundTime(long refundTime) {
		this.refundTime = refundTime;
	}
	public int getRefundWay() {
		return refundWay;
	}
	public void setRefundWay(int refundWay) {
		this.refundWay = refundWay;
	}
}
