/*
 * Wraps a detail response as a type code plus its trade record, through plain get and set access
 * with no checks on the values stored.
 */
package com.calrevan.client.entity;

import java.io.Serializable;

public class FindDetailResp implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * The type codes step by 10: refund 10, withdrawal 20, top-up 30 and assisted withdrawal 40.
	 */
	public static final int REFUND_DETAIL_TYPE = 10;//退款详情
	public static final int WITHDRAWALS_DETAIL_TYPE = 20;//提现详情
	public static final int PAY_DETAIL_TYPE = 30;//用户充值订单
	public static final int ARTIFICIAL_WITHDRAWALS_TYPE = 40;//小助手代提现
	
	/**
	 * Holds one of the *_TYPE codes. It defaults to 0, which matches none of them until setType is
	 * called.
	 */
	private int type;
	private RMBTradeRecord rmbTradeRecord;
	
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public RMBTradeRecord getRmbTradeRecord() {
		return rmbTradeRecord;
	}
	public void setRmbTradeRecord(RMBTradeRecord rmbTradeRecord) {
		this.rmbTradeRecord = rmbTradeRecord;
	}
}
