/*
 * Serializable content of a launch message: an int type, user-side and doctor-side texts, and the
 * face-to-face order id.
 */
package com.calrevan.common.bean;

import java.io.Serializable;

/**
 * 发起面对面消息内容
 */
public class LaunchFaceToFaceMessageContent implements Serializable{

	private static final long serialVersionUID = 1L;

	private int type;//类型
	private String userText;//用户文本
	private String doctorText;//医生文本
	/**
	 * Held as an int, so ids above 2,147,483,647 do not fit, unlike the long id in
	 * FaceToFaceOrderMsgModel.
	 */
	private int faceToFaceOrderId;//面对面订单ID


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
