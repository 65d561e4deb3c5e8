/*
 * Serializable record of one face-to-face order for the info screen. It covers the schedule link,
 * accept, add, pay and meeting times, doctor and user identity and device details, hospital name,
 * place and location, and the close, pay, status and service codes. Accessors read and write
 * fields directly, and none of the documented codes are checked: closeType 1 to 4, payStatus 1 or
 * 2, faceToFaceStatus 0 to 4, serviceType 0 or 1. Face2FaceLocation has no import, so it resolves
 * to this package's class of that name rather than the common bean one used by
 * Face2FaceDoctorLaunchOrderModel.
 */
package com.calrevan.client.ui.face2face.model;

import java.io.Serializable;

public class Face2FaceInfoOrder implements Serializable {

    /**
     * A fixed version id lets serialized instances survive compatible field additions.
     */
    private static final long serialVersionUID = 1L;

    /**
     * @Desc 门诊排班ID
     */
    private long scheduleTableId;

    /**
     * @Desc 接受时间
     */
    private long acceptTime;
    /**
     * @Desc 关闭类型
     * 1, //用户不评价,
     * 2, //面诊完成,
     * 3, //关闭
     * 4, //用户取消订单
     */
    private int closeType;
    /**
     * @Desc 面诊结束时间
     */
    private long meetEndTime;
    /**
     * @Desc 面诊开始时间
     */
    private long meetBeginTime;
    /**
     * @Desc 是否支持24小时面诊 0 否 1 是
     */
    private int allDayService;
    /**
     * @Desc 订单添加时间
     */
    private long addTime;
    /**
     * @Desc 创建人端 ”0”用户端 “1”医生端
     */
    private int createUserType;
    /**
     * @Desc 医生ID
     */
    private int did;
    /**
     * @Desc 医生姓名
     */
    private String doctorName;
    /**
     * @Desc 面诊与医生关系
     */
    private int faceToFaceContactId;
    /**
     * @Desc 面诊状态 0 无意向 1 面诊中 2 失约 3 取消 4 完成
     */
    private int faceToFaceStatus;
    /**
     * @Desc 面诊位置
     */
    private Face2FaceLocation hospitalLocation;
    /**
     * @Desc 面诊医院名称
     */
    private String hospitalName;
    /**
     * @Desc 面诊地点
     */
    private String hospitalPlace;

    /**
     * A long record identifier, separate from the int orderId. Face2FaceDoctorLaunchOrderModel
     * stores its id as an int, so copying from here into that class narrows the value.
     */
    private long id;
    /**
     * @Desc  订单号
     */
    private int orderId;
    /**
     * @Desc 支付状态
     * 未支付	1
     * 已支付	2
     */
    private int payStatus;
    /**
     * @Desc 订单地址
     */
    private String placeStr;
    /**
     * @Desc 服务类型 0 免费  1 收费
     */
    private int serviceType;
    /**
     * @Desc 流程关联
     */
    private long timeLineProcess;
    /**
     * @Desc 用户UID
     */
    private int uid;
    /**
     * @Desc 用户渠道
     */
    private int userChannel;
    /**
     * @Desc 用户ip
     */
    private String userIp;
    /**
     * @Desc 用户名
     */
    private String userName;

    /**
     * Payment time, independent of payStatus; nothing here keeps the two consistent, and it stays
     * 0 until set.
     */
    private long userPayTime;
    /**
     * @Desc 用户终端
     **/
    private int userTerminal;
    /**
     * @Desc 用户标识
     **/
    private String userUdid;
    /**
     * @Desc 用户版本号
     **/
    private int userVersion;

    public long getScheduleTableId() {
        return scheduleTableId;
    }

    /**
     * Stores the schedule id as given; a value of 0 means it was never set.
     */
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

    /**
     * Uses the same 1 to 4 codes as Face2FaceHisotryOrderModel's closeType, which match that
     * class's first four FINISHED_ORDER_TYPE constants.
     */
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

    /**
     * Begin and end are set separately, and nothing checks that the begin time precedes the end
     * time.
     */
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

    /**
     * Stores the contact link as an int, exactly as given.
     */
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

    /**
     * Accepts any int; only 1 (unpaid) and 2 (paid) are documented.
     */
    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public String getPlaceStr() {
        return placeStr;
    }

    /**
     * Free-form text kept apart from hospitalPlace and hospitalLocation; nothing here builds it
     * from them.
     */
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

    /**
     * A long here, while Face2FaceDoctorLaunchOrderModel holds timeLineProcess as an int.
     */
    public void setTimeLineProcess(long timeLineProcess) {
        this.timeLineProcess = timeLineProcess;
    }

    public int getUid() {
        return uid;
    }

    /**
     * The uid is an int here, but a long in Face2FaceDoctorLaunchOrderModel, so copying from that
     * class narrows the value.
     */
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
