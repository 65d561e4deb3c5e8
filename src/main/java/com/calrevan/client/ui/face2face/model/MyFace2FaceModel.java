/*
 * Serializable bean for one face-to-face order as listed for the user: id, status codes, payment
 * and appeal state, service type, meeting times, doctor, hospital, location and display flags. The
 * code values for these fields are declared as constants next to them. The fields themselves are
 * plain ints that accept any number, and nothing here checks that a stored value is one of the
 * constants. Fields and accessors are interleaved rather than grouped.
 */
package com.calrevan.client.ui.face2face.model;

import com.calrevan.client.entity.Doctor;

import java.io.Serializable;
import java.util.Date;

public class MyFace2FaceModel implements Serializable {
	private boolean isFirstShowRedPoint;
	
	private boolean isHasNewMsg;
	public boolean isFirstShowRedPoint() {
		return isFirstShowRedPoint;
	}
	public void setIsFirstShowRedPoint(boolean isFirstShowRedPoint) {
		this.isFirstShowRedPoint = isFirstShowRedPoint;
	}
	private String formatMeetAddress;
	public String getFormatMeetAddress() {
		return formatMeetAddress;
	}
	public void setFormatMeetAddress(String formatMeetAddress) {
		this.formatMeetAddress = formatMeetAddress;
	}
	public String getMeetTimeStr() {
		return meetTimeStr;
	}
	public void setMeetTimeStr(String meetTimeStr) {
		this.meetTimeStr = meetTimeStr;
	}
	private String meetTimeStr;
	public boolean isHasNewMsg() {
		return isHasNewMsg;
	}
	public void setIsHasNewMsg(boolean isHasNewMsg) {
		this.isHasNewMsg = isHasNewMsg;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	private long id;
	/**
	 * Order status codes 1 to 5 for faceToFaceStatus. They are boxed Integer constants, so
	 * comparing one with an int field unboxes it, while comparing two Integer values with ==
	 * checks identity instead of value.
	 */
	public static final Integer FACE_TO_FACE_STATUS_INIT = 1;
	public static final Integer FACE_TO_FACE_STATUS_CONFIRM = 2;
	public static final Integer FACE_TO_FACE_STATUS_CONFIRM_MEET = 3;
	public static final Integer FACE_TO_FACE_STATUS_MEET_FINISH = 4;
	public static final Integer FACE_TO_FACE_STATUS_CLOSE = 5;
	/**
	 *支付情况 
	 *--------------------------------
	 *              0  未支付
	 *              1  已支付
	 */
	public static final Integer FACE_TO_FACE_PAY_STATUS_NONPAYMENT = 0;
	public static final Integer FACE_TO_FACE_PAY_STATUS_PAID = 1;
	private int faceToFaceStatus;
	/**
	 * Meeting start as a Date; meetTimeStr and formatMeetAddress hold their own preformatted text
	 * and are not derived from it here.
	 */
	private Date meetBeginTime;
	private int serviceType;
	//面诗服务时间轴显示状态
	private int userTimeLineStatus;
	public int getUserTimeLineStatus() {
		return userTimeLineStatus;
	}
	public void setUserTimeLineStatus(int userTimeLineStatus) {
		this.userTimeLineStatus = userTimeLineStatus;
	}
	public int getPayStatus() {
		return payStatus;
	}
	public void setPayStatus(int payStatus) {
		this.payStatus = payStatus;
	}
	private int payStatus;
	private int faceToFaceAppealStatus;
	/**
	 * Appeal codes for faceToFaceAppealStatus: 1 to 3 for an appeal by the user and 4 to 6 for one
	 * by the doctor, each side in the order start, end, complete.
	 */
	public static final Integer USER_APPEAL_START = 1;
	public static final Integer USER_APPEAL_END = 2;
	public static final Integer USER_APPEAL_COMPLETE = 3;
	public static final Integer DOCTOR_APPEAL_START = 4;
	public static final Integer DOCTOR_APPEAL_END = 5;
	public static final Integer DOCTOR_APPEAL_COMPLETE = 6;
	public int getFaceToFaceAppealStatus() {
		return faceToFaceAppealStatus;
	}
	public void setFaceToFaceAppealStatus(int faceToFaceAppealStatus) {
		this.faceToFaceAppealStatus = faceToFaceAppealStatus;
	}

	/*
	 * a.面诗服务
	 * 	 92：面诗  FACE_TO_FACE_SERVICE_TYPE_REGISTRATION
	 * b.复查服务
	 *   93：复查  FACE_TO_FACE_SERVICE_TYPE_CUTTING
	 */
	public static final int FACE_TO_FACE_SERVICE_TYPE_REGISTRATION = 92;
	public static final int FACE_TO_FACE_SERVICE_TYPE_CUTTING = 93;

	public int getServiceType() {
		return serviceType;
	}
	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}
	public Date getMeetBeginTime() {
		return meetBeginTime;
	}
	public void setMeetBeginTime(Date meetBeginTime) {
		this.meetBeginTime = meetBeginTime;
	}
	/**
	 * As with meetBeginTime, nothing here keeps the end after the start.
	 */
	private Date meetEndTime;
	public Date getMeetEndTime() {
		return meetEndTime;
	}
	public void setMeetEndTime(Date meetEndTime) {
		this.meetEndTime = meetEndTime;
	}
	private Doctor doctor;
	private Face2FaceHospital hospital;
	/**
	 * The field has the same name as its type; inside expressions the name resolves to the field,
	 * which is why the setter can assign it without this.
	 */
	private Face2FaceLocation Face2FaceLocation;
	private boolean hasHead;
	public Doctor getDoctor() {
		return doctor;
	}
	public void setDoctor(Doctor doctor) {
		this.doctor = doctor;
	}
	public Face2FaceHospital getHospital() {
		return hospital;
	}
	public void setHospital(Face2FaceHospital hospital) {
		this.hospital = hospital;
	}
	public Face2FaceLocation getFace2FaceLocation() {
		return Face2FaceLocation;
	}
	public void setFace2FaceLocation(Face2FaceLocation face2FaceLocation) {
		Face2FaceLocation = face2FaceLocation;
	}
	public boolean isHasHead() {
		return hasHead;
	}
	public void setHasHead(boolean hasHead) {
		this.hasHead = hasHead;
	}
	public int getFaceToFaceStatus() {
		return faceToFaceStatus;
	}
	public void setFaceToFaceStatus(int faceToFaceStatus) {
		this.faceToFaceStatus = faceToFaceStatus;
	}
	
	

}
