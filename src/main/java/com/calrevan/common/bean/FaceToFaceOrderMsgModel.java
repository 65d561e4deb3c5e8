/*
 * Serializable payload of a face-to-face order message: an image reference, the order id, an int
 * message type, and separate user-side and doctor-side texts, with no checks.
 */
package com.calrevan.common.bean;

import java.io.Serializable;

/**
 * content的内容
 */

public class FaceToFaceOrderMsgModel implements Serializable {

	private String img;//图片
	/**
	 * Kept as a long, while LaunchFaceToFaceMessageContent stores its order id as an int.
	 */
	private long faceToFaceOrderId;//面对面的订单id
	private int type;//面对面订单消息类型
	private String userText;//用户文本
	private String doctorText;//医生文本

	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}

	public long getFaceToFaceOrderId() {
		return faceToFaceOrderId;
	}
	public void setFaceToFaceOrderId(long faceToFaceOrderId) {
		this.faceToFaceOrderId = faceToFaceOrderId;
	}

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
}
