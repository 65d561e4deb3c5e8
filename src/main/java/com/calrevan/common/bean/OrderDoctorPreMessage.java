/*
 * BaseMessage whose public field orderDoctorPreMsg holds a doctor-profile payload.
 */
package com.calrevan.common.bean;

/**
 * 订单医生初始化消息
 *
 */
public class OrderDoctorPreMessage extends BaseMessage {
	public OrderDoctorPreMessageContent orderDoctorPreMsg; 		// 订单初始化为已分配医生消息体
}
