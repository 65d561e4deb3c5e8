/*
 * Serializable bean with public fields for a trade record id, display type, order id and source
 * type; the FROM_ constants 1 to 3 name the sources.
 */
package com.calrevan.common.bean;

import java.io.Serializable;

/**
 * 发现跳转
 */
public class FindDetailBean implements Serializable{

	private static final long serialVersionUID = 1L;

	public static final int FROM_ORDER = 1;//订单发起请求
	public static final int FROM_BALANCE = 2;//余额发起请求
	public static final int FROM_NOTIFICATION = 3;//系统推送消息发起请求

	public long rMBTradeRecordId;//交易记录ID
	public int type;//显示类型
	public long orderId;//订单ID
	public int fromType;//来源类型


}
