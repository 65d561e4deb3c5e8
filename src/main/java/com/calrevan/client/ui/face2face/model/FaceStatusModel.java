/*
 * Describes one stored status record of a face-to-face order for a local database table. Each
 * field is mapped to a column through DbColumn, which gives the column name and its SQL type
 * declaration. The class only holds values and does no database work itself.
 */
package com.calrevan.client.ui.face2face.model;

import com.calrevan.client.db.DbColumn;

import java.io.Serializable;

public class FaceStatusModel implements Serializable {

	private static final long serialVersionUID = 1L;
	//带默认值
	@DbColumn(name ="face2FaceOrderId",type="INTEGER DEFAULT -1")
	private long face2FaceOrderId;
	//时间轴流程
	@DbColumn(name ="timeLineProcess",type="INTEGER DEFAULT -1")
	private int timeLineProcess;
	/**
	 * The column defaults to 0 when a row is inserted without it, while face2FaceOrderId and
	 * timeLineProcess default to -1 at the table level; a newly built Java object still starts
	 * every int at 0.
	 */
	@DbColumn(name ="readStatus",type="INTEGER DEFAULT 0")
	private int readStatus;
	/**
	 * The status is kept in the generic column extInt1, so queries on this value must use that
	 * column name, not faceToFaceStatus.
	 */
	@DbColumn(name ="extInt1",type="INTEGER DEFAULT 0")
	private int faceToFaceStatus;
	@DbColumn(name ="extInt2",type="INTEGER DEFAULT 0")
	private int extInt2;
	@DbColumn(name ="extInt3",type="INTEGER DEFAULT 0")
	private int extInt3;
	/**
	 * The content text lives in the generic column extString1, so the name of the Java field and
	 * the name of the column differ here as well.
	 */
	@DbColumn(name ="extString1",type="TEXT")
	private String content;
	@DbColumn(name ="extString2",type="TEXT")
	private String extString2;
	@DbColumn(name ="extString3",type="TEXT")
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
