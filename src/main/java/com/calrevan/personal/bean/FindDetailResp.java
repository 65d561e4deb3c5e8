/*
 * Pairs one trade record with a type code that says which detail view it answers; the four type
 * constants are spaced ten apart.
 */
package com.calrevan.personal.bean;

import java.io.Serializable;

/**
 * 详情 bean（交易记录详情,提现记录详情）
 *
 */
public class FindDetailResp implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	//退款详情
	public static final int  REFUND_DETAIL_TYPE = 10;
	//提现详情
	public static final int  WITHDRAWALS_DETAIL_TYPE = 20;
	// 支付详情
	public static final int PAY_DETAIL_TYPE = 30;
	// 人工提现详情
	public static final int ARTIFICIAL_WITHDRAWALS_TYPE = 40;

	//何种查询
	private int type;
	//交易流水
	private RMBTradeRecord rmbTradeRecord;

	public int getType() {
		return type;
	}

	/**
	 * Takes any int; nothing checks it against the four constants, and an unset type stays 0.
	 */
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
