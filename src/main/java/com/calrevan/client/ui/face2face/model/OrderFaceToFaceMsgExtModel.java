/*
 * Message bean for a face-to-face order request. It is built on the common BaseMessage, not the
 * coreflow one used by FaceToFaceOrderNoticeMsgModel.
 */
package com.calrevan.client.ui.face2face.model;

import com.calrevan.common.bean.BaseMessage;

import java.io.Serializable;

public class OrderFaceToFaceMsgExtModel extends BaseMessage implements Serializable{

	public static final int FACE_TO_FACE_STAUS_REFUSE = 2;
	public static final int FACE_TO_FACE_STAUS_AGREE = 1;
	public static final int FACE_TO_FACE_STAUS_SEND = 0;
	/**
	 * The order id is an int here, so it holds values only up to 2147483647, while
	 * FaceToFaceOrderMsgModel keeps it as a long.
	 */
	private int faceToFaceOrderId;
	private String userText;
	private int type;
	private String doctorText;
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getUserText() {
		return userText;
	}
	public void setUserText(String userText) {
		this.userText = userText;
	}
	public String getDoctorText() {
		return doctorText;
	}
	public void setDoctorText(String doctorText) {
		this.doctorText = doctorText;
	}
	public int getFaceToFaceOrderId() {
		return faceToFaceOrderId;
	}
	public void setFaceToFaceOrderId(int faceToFaceOrderId) {
		this.faceToFaceOrderId = faceToFaceOrderId;
	}

}
