/*
 * Face-to-face order bean built on EkuOrder, holding appeal, spy, registration, payment,
 * meeting-time and hospital details. It hides the inherited ROUTER constants with the same values
 * and keeps its own isComplaint behind overridden accessors, so EkuOrder's private isComplaint is
 * left untouched on these objects. setId writes both its own id and the inherited childId, which
 * keeps getChildId equal to getId as long as id changes only through setId.
 */
package com.calrevan.common.bean;

import com.calrevan.common.database.DbColumn;
import java.io.Serializable;

public class Face2FaceOrder extends EkuOrder implements Serializable {
	
	/**
	 * Same values as EkuOrder's; these hide them, so Face2FaceOrder.ROUTER_DETAIL and
	 * EkuOrder.ROUTER_DETAIL are both 1.
	 */
	public static final int ROUTER_COMPLAINT = 0 ;
	public static final int ROUTER_DETAIL = 1 ;
	
	
	/**
	 * An unset scheduleRegistrationType reads 0, which matches none of these three codes.
	 */
	public static final int SCHEDULE_REGISTRATION_TYPE_NONE = 1 ;
	public static final int SCHEDULE_REGISTRATION_TYPE_NORMAL = 2 ;
	public static final int SCHEDULE_REGISTRATION_TYPE_SPECIAL = 3 ;
	
	private static final long serialVersionUID = 1L;
	
	private int faceToFaceStatus ;
	
	private String hospitalPlace ;
	
	private String hospitalName ;
	
	private long faceToFaceAppealCancelTime ;
	
	private int faceToFaceAppealStatus ;
	
	private int msgCount ;
	/** 用户约见状态 **/
	private int userTimeLineStatus ;
	
	private String hospitalRoom ;
	
	private int scheduleRegistrationType ;
	
	private Spy spy ;
	/** 领单记录的间谍id **/
	private int receiveOrderSpyId ;
	/** 领单记录状态 **/
	private int spyReceiveOrderStatus ;
	/** 创建者身份  app分医生（1）和用户（0） 网电为医院间谍：5**/
	private int createUserType;
	
	/** 用户支付 **/
	private double userPay;
	/** 用户评价类型 **/
	private int userEvaluateType ;
	
	private int isComplaint;
	
	private long meetBeginTime ;
	
	private long meetEndTime ;
	
	/**
	 * userActualPay and userPay are set independently; nothing here computes one from the other.
	 */
	private double userActualPay ;
	
	public double getUserActualPay() {
		return userActualPay;
	}

	public void setUserActualPay(double userActualPay) {
		this.userActualPay = userActualPay;
	}


	/**
	 * Its field is declared further down, which Java allows; it reads 0.0 until set.
	 */
	public double getScheduleRegistrationMoney() {
		return scheduleRegistrationMoney;
	}

	public void setScheduleRegistrationMoney(double scheduleRegistrationMoney) {
		this.scheduleRegistrationMoney = scheduleRegistrationMoney;
	}


	private double scheduleRegistrationMoney ;
	
    /**
     * Typed Face2FaceHospitalLocation, while Face2FaceInfoOrder uses Face2FaceLocation for the
     * field of the same name.
     */
    private Face2FaceHospitalLocation hospitalLocation ;
	
	
	/**
	 * An int here but a long in Face2FaceInfoOrder, so values copied from there need a narrowing
	 * cast.
	 */
	private int timeLineProcess ;
	
	
	
	public Face2FaceHospitalLocation getHospitalLocation() {
		return hospitalLocation;
	}

	public void setHospitalLocation(Face2FaceHospitalLocation hospitalLocation) {
		this.hospitalLocation = hospitalLocation;
	}



	public long getMeetBeginTime() {
		return meetBeginTime;
	}

	public void setMeetBeginTime(long meetBeginTime) {
		this.meetBeginTime = meetBeginTime;
	}

	public long getMeetEndTime() {
		return meetEndTime;
	}

	public void setMeetEndTime(long meetEndTime) {
		this.meetEndTime = meetEndTime;
	}

	public int getTimeLineProcess() {
		return timeLineProcess;
	}

	public void setTimeLineProcess(int timeLineProcess) {
		this.timeLineProcess = timeLineProcess;
	}

	public int getFaceToFaceAppealStatus() {
		return faceToFaceAppealStatus;
	}

	public void setFaceToFaceAppealStatus(int faceToFaceAppealStatus) {
		this.faceToFaceAppealStatus = faceToFaceAppealStatus;
	}

	public long getFaceToFaceAppealCancelTime() {
		return faceToFaceAppealCancelTime;
	}

	public void setFaceToFaceAppealCancelTime(long faceToFaceAppealCancelTime) {
		this.faceToFaceAppealCancelTime = faceToFaceAppealCancelTime;
	}

	public int getFaceToFaceStatus() {
		return faceToFaceStatus;
	}

	public void setFaceToFaceStatus(int faceToFaceStatus) {
		this.faceToFaceStatus = faceToFaceStatus;
	}

	public String getHospitalPlace() {
		return hospitalPlace;
	}

	public void setHospitalPlace(String hospitalPlace) {
		this.hospitalPlace = hospitalPlace;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	public int getMsgCount() {
		return msgCount;
	}

	public void setMsgCount(int msgCount) {
		this.msgCount = msgCount;
	}

	public int getUserTimeLineStatus() {
		return userTimeLineStatus;
	}

	public void setUserTimeLineStatus(int userTimeLineStatus) {
		this.userTimeLineStatus = userTimeLineStatus;
	}

	public String getHospitalRoom() {
		return hospitalRoom;
	}

	public void setHospitalRoom(String hospitalRoom) {
		this.hospitalRoom = hospitalRoom;
	}

	public int getScheduleRegistrationType() {
		return scheduleRegistrationType;
	}

	public void setScheduleRegistrationType(int scheduleRegistrationType) {
		this.scheduleRegistrationType = scheduleRegistrationType;
	}

	public Spy getSpy() {
		return spy;
	}

	public void setSpy(Spy spy) {
		this.spy = spy;
	}

	/**
	 * The field is an int, so this getter boxes it and never returns null, while the setter
	 * unboxes and throws NullPointerException when given null; the same holds for
	 * spyReceiveOrderStatus and createUserType.
	 */
	public Integer getReceiveOrderSpyId() {
		return receiveOrderSpyId;
	}

	public void setReceiveOrderSpyId(Integer receiveOrderSpyId) {
		this.receiveOrderSpyId = receiveOrderSpyId;
	}

	public Integer getSpyReceiveOrderStatus() {
		return spyReceiveOrderStatus;
	}

	public void setSpyReceiveOrderStatus(Integer spyReceiveOrderStatus) {
		this.spyReceiveOrderStatus = spyReceiveOrderStatus;
	}

	public Integer getCreateUserType() {
		return createUserType;
	}

	public void setCreateUserType(Integer createUserType) {
		this.createUserType = createUserType;
	}

	public double getUserPay() {
		return userPay;
	}

	public void setUserPay(double userPay) {
		this.userPay = userPay;
	}

	public int getUserEvaluateType() {
		return userEvaluateType;
	}

	public void setUserEvaluateType(int userEvaluateType) {
		this.userEvaluateType = userEvaluateType;
	}

	/**
	 * Overrides the base accessor to read this class's own field; calls made through an EkuOrder
	 * reference still land here.
	 */
	@Override
	public int getIsComplaint() {
		return isComplaint;
	}

	@Override
	public void setIsComplaint(int isComplaint) {
		this.isComplaint = isComplaint;
	}

	/**
	 * DbColumn carries the column name orderID and the label text BIGINT DEFAULT 0 for this field.
	 */
	@DbColumn(column = "orderID", label = "BIGINT DEFAULT 0")
	protected long id;
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
		// Mirrors the id into the inherited childId, which has no setter of its own; assigning id
		// directly skips this and leaves getChildId stale.
		childId = id;
	}

	
}
