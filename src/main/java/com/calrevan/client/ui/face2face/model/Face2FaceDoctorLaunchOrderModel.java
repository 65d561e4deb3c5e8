/*
 * Serializable record of a face-to-face order for the doctor-launch flow. It holds doctor and user
 * identities and device details, hospital name, place and location, the meeting time window,
 * status and service codes, and a nested price configuration. Every accessor reads or writes its
 * field directly, so none of the integer codes documented on the fields are checked. The class
 * declares no serialVersionUID, so Java derives one from its structure; adding or retyping a field
 * changes that value and stops previously serialized instances from being read back.
 */
package com.calrevan.client.ui.face2face.model;

import com.calrevan.common.bean.Face2FaceLocation;

import java.io.Serializable;

public class Face2FaceDoctorLaunchOrderModel implements Serializable {

    /**
     * Nested pricing details; stays null until setPriceConfig is called, and the getter returns
     * the same instance, so changes made through it show up in this order.
     */
    private Face2FacePriceConfigModel priceConfig;
    /**
     * @Desc 会面二维码
     */
    private String meetQrCodeImgUrl;

    /**
     * @Desc 订单创建时间 时间戳
     */
    private long addTime;

    /**
     * @Desc 是否支持24小时,0不支持，1支持
     */
    private int allDayService;

    /**
     * @Desc 订单创建者类型 ,0，用户下单，1,医生下单
     */
    private int createUserType;

    /**
     * @Desc 医生Uid {doctor表的did}
     */
    private int did;

    /**
     * @Desc 医生IP
     */
    private String doctorIp;

    /**
     * @Desc 医生姓名
     */
    private String doctorName;

    /**
     * @Desc 医生端使用的设备类型 ,0安卓，1iOS
     */
    private int doctorTerminal;

    /**
     * @Desc 医生UDID
     */
    private String doctorUdid;

    /**
     * @Desc 医生使用的版本
     */
    private int doctorVersion;

    /**
     * @Desc 面诊状态 ,0 无意向 1 面诊中 2 失约 3 取消 4 完成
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
     * Record identifier kept separate from orderId; nothing here links or derives one from the
     * other.
     */
    private int id;

    /**
     * @Desc 面诊开始时间
     */
    private long meetBeginTime;

    /**
     * @Desc 面诊结束时间
     */
    private long meetEndTime;

    /**
     * @Desc 会面订单ID
     */
    private int orderId;

    /**
     * @Desc 会面订单类型 ,0免费，1收费
     */
    private int serviceType;

    /**
     * @Desc 挂号进展,2,3,4,5
     */
    private int timeLineProcess;

    /**
     * @Desc 用户UID
     */
    private long uid;

    /**
     * @Desc 用户姓名
     */
    private String userName;

    public Face2FacePriceConfigModel getPriceConfig() {
        return priceConfig;
    }

    public void setPriceConfig(Face2FacePriceConfigModel priceConfig) {
        this.priceConfig = priceConfig;
    }

    public String getMeetQrCodeImgUrl() {
        return meetQrCodeImgUrl;
    }

    public void setMeetQrCodeImgUrl(String meetQrCodeImgUrl) {
        this.meetQrCodeImgUrl = meetQrCodeImgUrl;
    }

    /**
     * Returns the creation timestamp exactly as it was set, or 0 if it never was.
     */
    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public int getAllDayService() {
        return allDayService;
    }

    public void setAllDayService(int allDayService) {
        this.allDayService = allDayService;
    }

    public int getCreateUserType() {
        return createUserType;
    }

    public void setCreateUserType(int createUserType) {
        this.createUserType = createUserType;
    }

    /**
     * The doctor id is an int, while the user uid in this class is a long, so the two cannot be
     * swapped without conversion.
     */
    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public String getDoctorIp() {
        return doctorIp;
    }

    public void setDoctorIp(String doctorIp) {
        this.doctorIp = doctorIp;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public int getDoctorTerminal() {
        return doctorTerminal;
    }

    public void setDoctorTerminal(int doctorTerminal) {
        this.doctorTerminal = doctorTerminal;
    }

    public String getDoctorUdid() {
        return doctorUdid;
    }

    public void setDoctorUdid(String doctorUdid) {
        this.doctorUdid = doctorUdid;
    }

    public int getDoctorVersion() {
        return doctorVersion;
    }

    public void setDoctorVersion(int doctorVersion) {
        this.doctorVersion = doctorVersion;
    }

    public int getFaceToFaceStatus() {
        return faceToFaceStatus;
    }

    /**
     * Accepts any int; only 0 to 4 carry the meanings listed on the field, and other values are
     * stored unchanged.
     */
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getMeetBeginTime() {
        return meetBeginTime;
    }

    /**
     * Begin and end are set independently, and nothing here checks that the begin time is not
     * after the end time.
     */
    public void setMeetBeginTime(long meetBeginTime) {
        this.meetBeginTime = meetBeginTime;
    }

    public long getMeetEndTime() {
        return meetEndTime;
    }

    public void setMeetEndTime(long meetEndTime) {
        this.meetEndTime = meetEndTime;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public int getTimeLineProcess() {
        return timeLineProcess;
    }

    /**
     * Held as an int here, while Face2FaceInfoOrder keeps the same-named value as a long, so
     * copying from that class needs a narrowing cast.
     */
    public void setTimeLineProcess(int timeLineProcess) {
        this.timeLineProcess = timeLineProcess;
    }

    public long getUid() {
        return uid;
    }

    /**
     * The uid is a long here, whereas Face2FaceInfoOrder declares uid as an int.
     */
    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
