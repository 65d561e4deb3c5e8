/*
 * Holds the body of an order notice: an image string, the order id as a long, a type code, and
 * separate text for the user and for the doctor. It has no logic, and choosing which text to show
 * to whom is up to callers.
 */
package com.calrevan.client.ui.face2face.model;

import java.io.Serializable;

public class FaceToFaceOrderMsgModel implements Serializable {

	private String img;
	private long faceToFaceOrderId;
	private int type;
	private String userText;
	private String doctorText;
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
