/*
 * Carries the parameters for opening a detail screen: which order or trade record to show, and
 * from where it was opened.
 */
package com.calrevan.client.entity;

import java.io.Serializable;

public class FindDetailBean implements Serializable{
	private static final long serialVersionUID = 1L;
	public static final int FROM_ORDER = 1;//订单详情
	public static final int FROM_BALANCE= 2;//余额明细
	public static final int FROM_NOTIFICATION = 3;//通知栏
	public long orderId;
	public long rMBTradeRecordId;
	/**
	 * Takes one of the FROM_* codes above.
	 */
	public int fromType; //1是订单详情，2是余额明细跳转 3通知栏跳转
	public int type; //0为订单   1为问药
}
