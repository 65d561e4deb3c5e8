/*
 * Serializable record of a face-to-face order's local status, with each field mapped to a database
 * column by the DbColumn annotation. It holds the linked order id, timeline progress, read status,
 * face-to-face status, content text, and spare integer and text slots. Getters and setters only
 * copy values; the annotations decide how fields are stored.
 */
package com.calrevan.common.bean;

import com.calrevan.common.database.DbColumn;

import java.io.Serializable;

/**
 * 面对面服务中的状态model
 */
public class FaceStatusModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The -1 column default applies only to rows written without a value. A new Java object still
	 * starts at 0, so both 0 and -1 can appear for an unset id.
	 */
	@DbColumn(column = "face2FaceOrderId",label="INTEGER DEFAULT -1")
	private long face2FaceOrderId;//关联的订单id
	
	@DbColumn(column = "timeLineProcess",label="INTEGER DEFAULT -1")
	private int timeLineProcess;//当前订单的进度
	
	@DbColumn(column = "readStatus",label="INTEGER DEFAULT 0")
	private int readStatus;//阅读状态
	
	/**
	 * The field name differs from its column, so this value is stored in extInt1, and content
	 * likewise in extString1. Changing the column name here changes which stored column the field
	 * reads and writes.
	 */
	@DbColumn(column = "extInt1",label="INTEGER DEFAULT 0")
	private int faceToFaceStatus;//面对面状态
	
	@DbColumn(column = "extInt2",label="INTEGER DEFAULT 0")
	private int extInt2;
			
	@DbColumn(column = "extInt3",label="INTEGER DEFAULT 0")
	private int extInt3;
	
	@DbColumn(column = "extString1", label = "TEXT")
	private String content;//面对面内容
	
	@DbColumn(column = "extString2", label = "TEXT")
	private String extString2;
	
	@DbColumn(column = "extString3", label = "TEXT")
	private String extString3;

	public long getFace2FaceOrderId() {
		return face2FaceOrderId;
	}
	public void setFace2FaceOrderId(long face2FaceOrderId) {
		this.face2FaceOrderId = face2FaceOrderId;
	}
	public int getTimeLineProcess() {
		return timeLineProcess;
	}
	public void setTimeLineProcess(int timeLineProcess) {
		this.timeLineProcess = timeLineProcess;
	}
	public int getReadStatus() {
		return readStatus;
	}
	public void setReadStatus(int readStatus) {
		this.readStatus = readStatus;
	}
	
	public int getFaceToFaceStatus() {
		return faceToFaceStatus;
	}
	public void setFaceToFaceStatus(int faceToFaceStatus) {
		this.faceToFaceStatus = faceToFaceStatus;
	}
	public int getExtInt2() {
		return extInt2;
	}
	public void setExtInt2(int extInt2) {
		this.extInt2 = extInt2;
	}
	public int getExtInt3() {
		return extInt3;
	}
	public void setExtInt3(int extInt3) {
		this.extInt3 = extInt3;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getExtString2() {
		return extString2;
	}
	public void setExtString2(String extString2) {
		this.extString2 = extString2;
	}
	public String getExtString3() {
		return extString3;
	}
	public void setExtString3(String extString3) {
		this.extString3 = extString3;
	}
}
