/*
 * A BaseMessage subtype that carries one OrderDoctorConfirmMessageContent payload through a getter
 * and setter, and adds no other state.
 */
package com.calrevan.common.bean;

/**
 * 订单医生确认消息
 * 
 */
public class OrderDoctorConfirmMessage extends BaseMessage {
	private OrderDoctorConfirmMessageContent orderDoctorConfirmMsg;		// 订单医生确认消息体


	public OrderDoctorConfirmMessageContent getOrderDoctorConfirmMsg() {
		return orderDoctorConfirmMsg;
	}

	public void setOrderDoctorConfirmMsg(OrderDoctorConfirmMessageContent orderDoctorConfirmMsg) {
		this.orderDoctorConfirmMsg = orderDoctorConfirmMsg;
	}
}
