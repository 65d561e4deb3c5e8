/*
 * BaseMessage subclass that carries a FaceToFaceOrderMsgModel payload in orderCommonNoticeMsg,
 * which stays null until set.
 */
package com.calrevan.common.bean;

public class FaceToFaceOrderNoticeMsgModel extends BaseMessage {

	private FaceToFaceOrderMsgModel orderCommonNoticeMsg;

	public FaceToFaceOrderMsgModel getOrderCommonNoticeMsg() {
		return orderCommonNoticeMsg;
	}
	public void setOrderCommonNoticeMsg(
			FaceToFaceOrderMsgModel orderCommonNoticeMsg) {
		this.orderCommonNoticeMsg = orderCommonNoticeMsg;
	}
}
