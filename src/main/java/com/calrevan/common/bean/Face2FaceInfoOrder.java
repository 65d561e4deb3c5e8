/*
 * Flat serializable record of one face-to-face order as timestamps, status codes, identifiers,
 * hospital details and user fields, plus a priceConfig list of Face2FaceServiceModel. Every setter
 * stores its argument as given with no range or consistency check, and primitives read 0 while
 * references read null until set. Several fields share names with Face2FaceOrder and
 * Face2FaceModel but use other types, so copying between those classes needs conversions.
 */
package com.calrevan.common.bean;

import java.io.Serializable;

public class Face2FaceInfoOrder implements Serializable{


	private static final long serialVersionUID = 1L;
	/**
	 * The time fields are plain longs; nothing here requires meetBeginTime to precede meetEndTime
	 * or fixes their unit.
	 */
	private long acceptTime ;
	/**
	 * An unset closeType reads 0, the same number as Face2FaceModel.CLOSE_TYPE_USER_REFUSE, so a 0
	 * alone cannot tell that close type apart from an unset field.
	 */
	private int closeType ;
	private long meetEndTime ;
	private long meetBeginTime ;
	private int allDayService ;
	private long addTime ;
	private int createUserType ;
	/**
	 * An int here but an Integer in Face2FaceModel; passing a null Integer from there into setDid
	 * unboxes it and throws NullPointerException.
	 */
	private int did ;
	private String doctorName ;
	/**
	 * Reads 0 until set, which is none of Face2FaceModel's FACE_TO_FACE_STATUS values 1 to 5.
	 */
	private int faceToFaceStatus;
	/**
	 * Declared as Face2FaceLocation, while Face2FaceOrder's hospitalLocation is a
	 * Face2FaceHospitalLocation.
	 */
	private Face2FaceLocation hospitalLocation ;
	private String hospitalName ;
	private String hospitalPlace ;
	private long id ;
	/**
	 * orderId is an int while id and Face2FaceModel.orderId are longs, so an order number above
	 * 2147483647 cannot be stored here; casting 2147483648L gives -2147483648.
	 */
	private int orderId ;
	private int payStatus ;
	private String placeStr ;
	private int serviceType ;
	/**
	 * A long here but an int in Face2FaceOrder, so copying into that class needs a narrowing cast
	 * that drops the high bits.
	 */
	private long timeLineProcess ;
	/**
	 * uid and did are ints, so unlike the Integer fields of Face2FaceModel they have no null and
	 * can only show absence as 0.
	 */
	private int uid ;
	private int userChannel ;
	private String userIp ;
	private String userName ;
	private int faceToFaceContactId ;
	private long userPayTime ;
	private int userTerminal ;
	private String userUdid ;
	private int userVersion ;
	private long scheduleTableId ;

	public long getScheduleTableId() {
		return scheduleTableId;
	}
	public void setScheduleTableId(long scheduleTableId) {
		this.scheduleTableId = scheduleTableId;
	}
	public long getAcceptTime() {
		return acceptTime;
	}
	public void setAcceptTime(long acceptTime) {
		this.acceptTime = acceptTime;
	}
	public int getCloseType() {
		return closeType;
	}
	public void setCloseType(int closeType) {
		this.closeType = closeType;
	}
	public long getMeetEndTime() {
		return meetEndTime;
	}
	public void setMeetEndTime(long meetEndTime) {
		this.meetEndTime = meetEndTime;
	}
	public long getMeetBeginTime() {
		return meetBeginTime;
	}
	public void setMeetBeginTime(long meetBeginTime) {
		this.meetBeginTime = meetBeginTime;
	}
	public int getAllDayService() {
		return allDayService;
	}
	public void setAllDayService(int allDayService) {
		this.allDayService = allDayService;
	}
	public long getAddTime() {
		return addTime;
	}
	public void setAddTime(long addTime) {
		this.addTime = addTime;
	}
	public int getCreateUserType() {
		return createUserType;
	}
	public void setCreateUserType(int createUserType) {
		this.createUserType = createUserType;
	}
	public int getDid() {
		return did;
	}
	public void setDid(int did) {
		this.did = did;
	}
	public String getDoctorName() {
		return doctorName;
	}
	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}
	public int getFaceToFaceContactId() {
		return faceToFaceContactId;
	}
	public void setFaceToFaceContactId(int faceToFaceContactId) {
		this.faceToFaceContactId = faceToFaceContactId;
	}
	public int getFaceToFaceStatus() {
		return faceToFaceStatus;
	}
	public void setFaceToFaceStatus(int faceToFaceStatus) {
		this.faceToFaceStatus = faceToFaceStatus;
	}
	public Face2FaceLocation getHospitalLocation() {
		return hospitalLocation;
	}
	public void setHospitalLocation(Face2FaceLocation hospitalLocation) {
		this.hospitalLocation = hospitalLocation;
	}
	public String getHospitalName() {
		return hospitalName;
	}
	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}
	public String getHospitalPlace() {
		return hospitalPlace;
	}
	public void setHospitalPlace(String hospitalPlace) {
		this.hospitalPlace = hospitalPlace;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public int getOrderId() {
		return orderId;
	}
	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}
	public int getPayStatus() {
		return payStatus;
	}
	public void setPayStatus(int payStatus) {
		this.payStatus = payStatus;
	}
	public String getPlaceStr() {
		return placeStr;
	}
	public void setPlaceStr(String placeStr) {
		this.placeStr = placeStr;
	}
	public int getServiceType() {
		return serviceType;
	}
	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}
	public long getTimeLineProcess() {
		return timeLineProcess;
	}
	public void setTimeLineProcess(long timeLineProcess) {
		this.timeLineProcess = timeLineProcess;
	}
	public int getUid() {
		return uid;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	public int getUserChannel() {
		return userChannel;
	}
	public void setUserChannel(int userChannel) {
		this.userChannel = userChannel;
	}
	public String getUserIp() {
		return userIp;
	}
	public void setUserIp(String userIp) {
		this.userIp = userIp;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public long getUserPayTime() {
		return userPayTime;
	}
	public void setUserPayTime(long userPayTime) {
		this.userPayTime = userPayTime;
	}
	public int getUserTerminal() {
		return userTerminal;
	}
	public void setUserTerminal(int userTerminal) {
		this.userTerminal = userTerminal;
	}
	public String getUserUdid() {
		return userUdid;
	}
	public void setUserUdid(String userUdid) {
		this.userUdid = userUdid;
	}
	public int getUserVersion() {
		return userVersion;
	}
	public void setUserVersion(int userVersion) {
		this.userVersion = userVersion;
	}



    /** The services' prices of the request, as the older request screen reads them. */
    private java.util.ArrayList<Face2FaceServiceModel> priceConfig;

    /**
     * Returns the stored list itself, null until setPriceConfig runs; changes made through it
     * alter this order.
     */
    public java.util.ArrayList<Face2FaceServiceModel> getPriceConfig() {
        return priceConfig;
    }

    public void setPriceConfig(java.util.ArrayList<Face2FaceServiceModel> priceConfig) {
        this.priceConfig = priceConfig;
    }
}
