/*
 * Holds one face-to-face booking order as a flat serializable bean: two identifiers, status,
 * channel, payment and close codes, meeting and order timestamps, the ordering user's device
 * details, and the doctor, contact, hospital and schedule references. Each field is private and
 * reached through a get/set pair that stores or returns the value unchanged, with no checks.
 * Ranges and consistency between fields, such as meetBeginTime not passing meetEndTime, are
 * therefore up to the callers.
 */
package com.calrevan.face2face.entity;

import com.calrevan.common.bean.Face2FaceLocation;

import java.io.Serializable;

public class Face2FaceInfoOrder implements Serializable {

	/**
	 * Fixed at 1L, so Java serialization treats any stream that carries 1L as this class. Changing
	 * a field's type without changing this number can make reading an older stream throw.
	 */
	private static final long serialVersionUID = 1L;
    
    /**
     * The long id and the int orderId are two separate values; nothing in this class derives one
     * from the other or keeps them equal.
     */
    private long id;

    /**
     * An int, so order numbers above 2147483647 can't be held here, unlike the long id above.
     */
    private int orderId;
    /**
     * 订单状态
     */
    private int faceToFaceStatus;
    /**
     * 用户交互渠道
     */
    private int userChannel;
    /**
     * 解决时间流程
     */
    private long timeLineProcess;
    /**
     * 会面开始时间
     */
    private long meetBeginTime;
    /**
     * 会面结束时间
     */
    private long meetEndTime;
    /**
     * 下单IP
     */
    private String userIp;
    /**
     * 下单UDID
     */
    private String userUdid;
    /**
     * 请求版本
     */
    private int userVersion;
    /**
     * 下单时间
     */
    private long addTime;
    /**
     * 下单用户终端
     */
    private int userTerminal;
    /**
     * 下单用户ID
     */
    private int uid;
    /**
     * Reference fields such as this one stay null until their setter runs, and their getters
     * return null until then.
     */
    private String userName;
    /**
     * Like every long time field here, no unit or epoch is enforced, and 0 is what an unset value
     * reads as.
     */
    private long userPayTime;
    /**
     * 创建人类型
     */
    private int createUserType;
    /**
     * 预约服务类别
     */
    private int serviceType;
    /**
     * 医生答复开始时间
     */
    private long acceptTime;
    /**
     * 是否支付
     */
    private int payStatus;
    /**
     * 关闭类型
     */
    private int closeType;

    /**
     * 预约医生ID
     */
    private int did;
    /**
     * Kept next to did, but setting one never updates the other, so callers must keep the name and
     * the id matched.
     */
    private String doctorName;
    /**
     * Only the contact's int id is stored here, not the contact record itself.
     */
    private int faceToFaceContactId;
    /**
     * 就诊地址
     */
    private String placeStr;
    /**
     * hospitalPlace, hospitalName, hospitalLocation and placeStr are independent fields. Nothing
     * here builds one from another, so an update to one leaves the rest as they were.
     */
    private String hospitalPlace;
    private String hospitalName;
    private Face2FaceLocation hospitalLocation;
    /**
     * 是否全天服务
     */
    private int allDayService;
    /**
     * 档期Id
     */
    private long scheduleTableId;

    public long getScheduleTableId() {
        return scheduleTableId;
    }

    public void setScheduleTableId(long scheduleTableId) {
        this.scheduleTableId = scheduleTableId;
    }

    /**
     * Returns 0 when never set, so from this class alone a zero time can't be told apart from a
     * missing one.
     */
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

    /**
     * An int rather than a boolean, and no check limits it to 0 or 1; any integer that is set is
     * returned as is.
     */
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

    /**
     * The status is a raw int, with no constants or range check here.
     */
    public int getFaceToFaceStatus() {
        return faceToFaceStatus;
    }

    public void setFaceToFaceStatus(int faceToFaceStatus) {
        this.faceToFaceStatus = faceToFaceStatus;
    }

    /**
     * Returns the stored Face2FaceLocation reference itself, so changes made through it show up in
     * this order too.
     */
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

}
