/*
 * Holds one QR code record as a serializable bean: an id string and its signed form, an image
 * address, a source type, and a linked record id, each with a plain getter and setter.
 */
package com.calrevan.personal.bean;

import java.io.Serializable;

/**
 * 二维码，bean
 *
 */
public class CommonQRCode implements Serializable {

	private static final long serialVersionUID = 1L;
	//key
	public static final String KEY = "YOUR_KEY_HERE" ;
	//业务来源类型：当面对账订单
	public static final int SOURCE_TYPE_FACE_TO_FACE_SPY_ORDER = 1;
	//二维码 唯一id，加密字符串
	private String uuidStr;
	//二维码图片url
	private String imgUrl;
	//业务来源类型
	private int sourceType;
	//当面对账二维码关联id
	private long faceToFaceSpyQRCodeId;
	//签名后的字符串
	private String uuidSignedStr;

	public String getUuidStr() {
		return uuidStr;
	}

	public void setUuidStr(String uuidStr) {
		this.uuidStr = uuidStr;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public int getSourceType() {
		return sourceType;
	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

	public long getFaceToFaceSpyQRCodeId() {
		return faceToFaceSpyQRCodeId;
	}

	public void setFaceToFaceSpyQRCodeId(long faceToFaceSpyQRCodeId) {
		this.faceToFaceSpyQRCodeId = faceToFaceSpyQRCodeId;
	}

	public String getUuidSignedStr() {
		return uuidSignedStr;
	}

	public void setUuidSignedStr(String uuidSignedStr) {
		this.uuidSignedStr = uuidSignedStr;
	}
}
