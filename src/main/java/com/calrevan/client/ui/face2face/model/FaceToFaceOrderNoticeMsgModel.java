/*
 * Wraps a FaceToFaceOrderMsgModel as the payload of a message and takes its other message fields
 * from the coreflow BaseMessage.
 */
package com.calrevan.client.ui.face2face.model;

import com.calrevan.client.coreflow.message.BaseMessage;

import java.io.Serializable;

public class FaceToFaceOrderNoticeMsgModel extends BaseMessage implements Serializable{

	private FaceToFaceOrderMsgModel orderCommonNoticeMsg;
	public FaceToFaceOrderMsgModel getOrderCommonNoticeMsg() {
		return orderCommonNoticeMsg;
	}

	public void setOrderCommonNoticeMsg(FaceToFaceOrderMsgModel orderCommonNoticeMsg) {
		this.orderCommonNoticeMsg = orderCommonNoticeMsg;
	}

}
