/*
 * Pairs an order number and a sequence id with its doctor-confirmation message, as a serializable
 * holder with public fields and no behavior.
 */
package com.calrevan.client.entity;

import com.calrevan.client.coreflow.message.OrderDoctorConfirmMessage;

import java.io.Serializable;

public class DoctorConfirmMessage implements Serializable {
	public int id ; // 序号
	public int orderId; // 对应订单号
	public OrderDoctorConfirmMessage orderDoctorConfirmMsg;//OrderDoctorConfirmMessage对象
}
