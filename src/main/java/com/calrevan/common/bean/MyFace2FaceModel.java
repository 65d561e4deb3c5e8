/*
 * Holds one face-to-face consultation as a plain bean: id, status, meeting times, service type,
 * doctor, hospital and location, display strings, red-dot flags, pay status and appeal status. The
 * public constants list the codes those int fields take: status 1–5, service type 92 or 93, pay
 * status 0 or 1, appeal status 1–6. The class stores whatever it is given; no method checks a code
 * against these constants or derives one field from another.
 */
package com.calrevan.common.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * 我的面诊需要的数据
 * 
 */
public class MyFace2FaceModel implements Serializable {

	/**
	 * 服务类型 挂号
	 */
	public static final int FACE_TO_FACE_SERVICE_TYPE_REGISTRATION = 92;
	/**
	 * 服务类型 割症
	 */
	public static final int FACE_TO_FACE_SERVICE_TYPE_CUTTING = 93; // 割症

	/**
	 * 面诊状态
	 * 初始化服务状态(待确认)
	 */
	public static final Integer FACE_TO_FACE_STATUS_INIT = 1;
	/**
	 * 面诊状态
	 * 已经确定最终会面时间(会面时间)
	 */
	public static final Integer FACE_TO_FACE_STATUS_CONFIRM = 2;
	/**
	 * 面诊状态
	 * i小E帮助大家相识(等待会面)
	 */
	public static final Integer FACE_TO_FACE_STATUS_CONFIRM_MEET = 3;
	/**
	 * 面诊状态
	 * 会面已完成
	 */
	public static final Integer FACE_TO_FACE_STATUS_MEET_FINISH = 4;
	/**
	 * 面诊状态
	 * 关闭面诊
	 */
	public static final Integer FACE_TO_FACE_STATUS_CLOSE = 5;

	/*
	 * 面诊支付状态
	 * 0:未支付
	 */
	public static final Integer FACE_TO_FACE_PAY_STATUS_NONPAYMENT = 0;
	/*
	 * 面诊支付状态
	 * 1:已支付
	 */
	public static final Integer FACE_TO_FACE_PAY_STATUS_PAID = 1;

	/**
	 *	关闭用时间轴上显示的主动申诉状态
	 */

	/**
	 * 用户主动申诉开始
	 */
	public static final Integer USER_APPEAL_START = 1;
	/**
	 * 用户主动申诉结束
	 */
	public static final Integer USER_APPEAL_END = 2;
	/**
	 * 用户主动申诉取消
	 */
	public static final Integer USER_APPEAL_COMPLETE = 3;
	/**
	 * 医生主动申诉开始
	 */
	public static final Integer DOCTOR_APPEAL_START = 4;
	/**
	 * 医生主动申诉结束
	 */
	public static final Integer DOCTOR_APPEAL_END = 5;
	/**
	 * 医生主动申诉取消
	 */
	public static final Integer DOCTOR_APPEAL_COMPLETE = 6;
	
	
	/**
	 * 面诊ID
	 */
	private long id;
	/**
	 * 面诊状态
	 */
	private int faceToFaceStatus;
	/**
	 *会面开始时间
	 */
	private Date meetBeginTime ;
	/**
	 * 会面结束时间
	 */
	private Date meetEndTime;
	/**
	 * 服务类型
	 */
	private int serviceType;

	/**
	 * 关闭用时间轴上显示的主动申诉状态
	 */
	private int faceToFaceAppealStatus;
	
	/**
	 * 医生
	 */
	private Doctor doctor;
	/**
	 * 会面医院信息
	 */
	private Face2FaceHospital hospital;
	/**
	 * 多人面诊位置信息
	 */
	private Face2FaceLocation face2FaceLocation;
	/**
	 * 是否有会面地址
	 */
	private boolean hasHead;

	/**
	 * 会面时间描述
	 */
	private String meetTimeStr;

	/**
	 * Meeting address already formatted for display; it is set directly and is not built from
	 * hospital or face2FaceLocation here.
	 */
	private String formatMeetAddress;

	/**
	 * 面诊有新消息红点
	 */
	private boolean isHasNewMsg;

	/**
	 * 是否首次进入显示红点
	 */
	private boolean isFirstShowRedPoint;

	/**
	 * 用户支付状态
	 */
	private int payStatus;

	/**
	 * 时间轴显示状态
	 */
	private int userTimeLineStatus;

	/**
	 * Paired with setIsFirstShowRedPoint; this flag and isHasNewMsg are independent, and neither
	 * clears the other.
	 */
	public boolean isFirstShowRedPoint(){
		return isFirstShowRedPoint;
	}
	public void setIsFirstShowRedPoint(boolean isFirstShowRedPoint){
		this.isFirstShowRedPoint = isFirstShowRedPoint;
	}
	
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
	public boolean isHasNewMsg() {
		return isHasNewMsg;
	}
	public void setIsHasNewMsg(boolean isHasNewMsg){
		this.isHasNewMsg = isHasNewMsg;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	/**
	 * Compare with the FACE_TO_FACE_STATUS_* constants; they are Integer, so == against this int
	 * unboxes and compares by value.
	 */
	public int getFaceToFaceStatus() {
		return faceToFaceStatus;
	}
	public void setFaceToFaceStatus(int faceToFaceStatus) {
		this.faceToFaceStatus = faceToFaceStatus;
	}
	/**
	 * Stores and returns the same Date reference, so later changes to that Date by a caller show
	 * up here; copy it first if that matters.
	 */
	public Date getMeetBeginTime() {
		return meetBeginTime;
	}
	public void setMeetBeginTime(Date meetBeginTime) {
		this.meetBeginTime = meetBeginTime;
	}
	public Date getMeetEndTime() {
		return meetEndTime;
	}
	public void setMeetEndTime(Date meetEndTime) {
		this.meetEndTime = meetEndTime;
	}
	/**
	 * 92 or 93 per the FACE_TO_FACE_SERVICE_TYPE_* constants; other values pass through unchecked.
	 */
	public int getServiceType() {
		return serviceType;
	}
	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}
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
		return face2FaceLocation;
	}
	public void setFace2FaceLocation(Face2FaceLocation face2FaceLocation) {
		this.face2FaceLocation = face2FaceLocation;
	}
	public boolean isHasHead() {
		return hasHead;
	}
	public void setHasHead(boolean hasHead) {
		this.hasHead = hasHead;
	}
	public int getUserTimeLineStatus() {
		return userTimeLineStatus;
	}
	public void setUserTimeLineStatus(int userTimeLineStatus) {
		this.userTimeLineStatus = userTimeLineStatus;
	}
	/**
	 * 0 unpaid and 1 paid, per the FACE_TO_FACE_PAY_STATUS_* constants.
	 */
	public int getPayStatus() {
		return payStatus;
	}
	public void setPayStatus(int payStatus) {
		this.payStatus = payStatus;
	}

	/**
	 * USER_APPEAL_START, END and COMPLETE are 1–3, and DOCTOR_APPEAL_START, END and COMPLETE are
	 * 4–6.
	 */
	public int getFaceToFaceAppealStatus() {
		return faceToFaceAppealStatus;
	}

	public void setFaceToFaceAppealStatus(int faceToFaceAppealStatus) {
		this.faceToFaceAppealStatus = faceToFaceAppealStatus;
	}

}
