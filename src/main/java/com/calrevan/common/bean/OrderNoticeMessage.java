/*
 * BaseMessage carrying a notice payload; MessageCollection.msgSystem fills only its text.
 */
package com.calrevan.common.bean;

/**
 * 订单消息
 * 
 */
public class OrderNoticeMessage extends BaseMessage {
	public OrderNoticeMessageContent orderNoticeMsg;		// 订单通知消息体
	
}
