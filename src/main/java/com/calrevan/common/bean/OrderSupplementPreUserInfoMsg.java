/*
 * A BaseMessage that carries a question payload, made of an info text and an int type, through one
 * accessor pair. The payload class is a non-static inner class, so each payload is tied to an
 * enclosing message. Code must create it as message.new OrderSupplementPreUserInfoMsgContent(),
 * and serializing a payload also serializes that enclosing message.
 */
package com.calrevan.common.bean;

import java.io.Serializable;

/**
 * 买保险，保险补充信息的问题消息
 *
 */
public class OrderSupplementPreUserInfoMsg extends BaseMessage {

	private static final long serialVersionUID = 1L;
	private OrderSupplementPreUserInfoMsgContent orderSupplementPreUserInfoMsg;

	public void setOrderSupplementPreUserInfoMsg(OrderSupplementPreUserInfoMsgContent orderSupplementPreUserInfoMsg) {
		this.orderSupplementPreUserInfoMsg = orderSupplementPreUserInfoMsg;
	}

	public OrderSupplementPreUserInfoMsgContent getOrderSupplementPreUserInfoMsg() {
		return orderSupplementPreUserInfoMsg;
	}

	/**
	 * 订单初始化补充信息消息体
	 */
	public final class OrderSupplementPreUserInfoMsgContent implements Serializable {

		private static final long serialVersionUID = 1L;
		/**
		 * 提问的问题
		 */
		private String info;

		/**
		 * 用户信息类型
		 */
		private int type;

		public final void setInfo(String info) {
			this.info = info;
		}

		public final String getInfo() {
			return info;
		}

		public final void setType(int type) {
			this.type = type;
		}

		public final int getType() {
			return type;
		}
	}
}
