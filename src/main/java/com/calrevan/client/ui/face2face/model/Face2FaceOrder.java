/*
 * Extends EkuOrder with the fields of a face-to-face consultation order: money amounts, hospital
 * text, status and timeline counters, meeting times, location and the linked Spy. It is a
 * serializable bean whose methods only read or write their own field, with no validation or
 * derived values. Most numeric fields are primitives, so an unset value reads as 0 rather than
 * null. Several accessors expose int fields as Integer, so those getters box the value and those
 * setters unbox their argument.
 */
package com.calrevan.client.ui.face2face.model;

import com.calrevan.client.ui.main.bean.EkuOrder;

import java.io.Serializable;

public class Face2FaceOrder extends EkuOrder implements Serializable {
    /**
     * Fixed serial version, so serialized forms stay readable across recompiles as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    // 挂号类型：普通、专家
    public static final int SCHEDULE_REGISTRATION_TYPE_NONE = 1;
    /**
     * Registration types run 1 to 3; a new order holds 0 in scheduleRegistrationType, which
     * matches none of them until set.
     */
    public static final int SCHEDULE_REGISTRATION_TYPE_NORMAL = 2;
    public static final int SCHEDULE_REGISTRATION_TYPE_SPECIAL = 3;

    /**
     * Amounts are doubles with no unit or rounding applied; decimals such as 0.1 are not exact in
     * binary, so sums built from userPay, userActualPay and scheduleRegistrationMoney need
     * rounding before display or equality checks.
     */
    private double scheduleRegistrationMoney;
    private double userActualPay;
    private double userPay;
    private int msgCount;
    private long id;
    private int faceToFaceAppealStatus;
    private String hospitalName;
    private String hospitalPlace;
    private String hospitalRoom;
    /**
     * Primitive int, so 0 when unset, a number none of Face2FaceModel's FACE_TO_FACE_STATUS_*
     * codes uses.
     */
    private int faceToFaceStatus;
    private int timeLineProcess;
    private int scheduleRegistrationType;// 是否是挂号订单
    /**
     * 0 until set; Face2FaceModel.EVALUATE_TYPE_NOT_EVALUATE is 3, so a fresh order does not equal
     * that code.
     */
    private int userEvaluateType;
    /**
     * receiveOrderSpyId and spyReceiveOrderStatus are int fields behind Integer accessors; passing
     * null to their setters throws NullPointerException when the argument is unboxed.
     */
    private int receiveOrderSpyId;
    private int spyReceiveOrderStatus;
    /**
     * Same Integer-over-int pattern; it reads 0 after construction, the patient-side value, so an
     * unset order cannot be told apart from a patient-side one.
     */
    private int createUserType;//订单类型：0患者侧订单，1医生侧订单
    private int userTimeLineStatus;
    /**
     * Nothing checks that meetBeginTime is not after meetEndTime; both are 0 until set, so a
     * duration taken from an unset order is 0.
     */
    private long meetBeginTime;// 面诊开始时的时间戳
    private long meetEndTime;// 面诊结束时的时间戳
    private long faceToFaceAppealCancelTime; // 面诊取消时间
    /**
     * Null until set; it is stored apart from the hospitalName, hospitalPlace and hospitalRoom
     * strings and does not update them.
     */
    private Face2FaceHospitalLocation hospitalLocation;// 面诊位置信息
    private Spy spy;

    public double getUserActualPay() {
        return userActualPay;
    }

    public void setUserActualPay(double userActualPay) {
        this.userActualPay = userActualPay;
    }

    public double getScheduleRegistrationMoney() {
        return scheduleRegistrationMoney;
    }

    public void setScheduleRegistrationMoney(double scheduleRegistrationMoney) {
        this.scheduleRegistrationMoney = scheduleRegistrationMoney;
    }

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
     * Never returns null, because the int field is boxed on each call.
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

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getUserEvaluateType() {
        return userEvaluateType;
    }

    public void setUserEvaluateType(int userEvaluateType) {
        this.userEvaluateType = userEvaluateType;
    }
}
