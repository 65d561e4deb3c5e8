/*
 * Serializable history-list item for a user's face-to-face orders, built on EkuOrder. It adds
 * meeting status and times, hospital details, the doctor, close and payment state, evaluation
 * state and display flags such as the red-dot and new-message markers. Accessors store and return
 * fields directly, with no validation or derived values. The FINISHED_ORDER_TYPE constants 1 to 7
 * give the values documented for userClientFinishedOrderType. WAITING_FOR_EVALUATION, written
 * 0X00003, is hex for 3, the same value as FINISHED_ORDER_TYPE_CLOSED, so the two cannot be told
 * apart by value and cannot both label cases of one switch.
 */
package com.calrevan.client.ui.face2face.model;

import com.calrevan.client.entity.Doctor;
import com.calrevan.client.ui.main.bean.EkuOrder;

import java.io.Serializable;

/**
 * @desc 面诊历史订单Model
 */
public class Face2FaceHisotryOrderModel extends EkuOrder implements Serializable {

    /**
     * 等待评价
     */
    public static final int WAITING_FOR_EVALUATION = 0X00003;
    /**
     * 无需评价
     */
    public static final int FINISHED_ORDER_TYPE_NO_EVALUATE = 1;
    /**
     * 面诊完成
     */
    public static final int FINISHED_ORDER_TYPE_COMPLETED = 2;
    /**
     * 系统自动关闭订单
     */
    public static final int FINISHED_ORDER_TYPE_CLOSED = 3;
    /**
     * 用户取消订单
     */
    public static final int FINISHED_ORDER_TYPE_CANCELED = 4;
    /**
     * 用户超过支付时间或用户15分钟规则自动关闭的订单
     */
    public static final int FINISHED_ORDER_TYPE_PAY_OVERTIME = 5;
    /**
     * C前端用户取消支付的订单
     */
    public static final int FINISHED_ORDER_TYPE_PAY_CANCELED = 6;
    /**
     * C前端用户退款的订单
     */
    public static final int FINISHED_ORDER_TYPE_REFUNDMENT = 7;
    /**
     * @Desc 订单ID
     */
    private long id;

    /**
     * @Desc 0 无意向 1 面诊中 2 失约 3 取消 4 完成
     */
    private int faceToFaceStatus;

    /**
     * Display text for the status, held apart from faceToFaceStatus; setting either one leaves the
     * other unchanged.
     */
    private String faceToFaceStatusStr;
    /**
     * @Desc 预约时间
     */
    private String appointmentTime;
    /**
     * @Desc 面诊开始时间
     */
    private long meetBeginTime;
    /**
     * @Desc 面诊结束时间
     */
    private long meetEndTime;

    /**
     * @Desc 面诊医院名称
     */
    private String hospitalName;
    /**
     * @Desc 面诊地点
     */
    private String hospitalPlace;

    /**
     * @Desc 面诊门诊
     */
    private String hospitalRoom;

    /**
     * 关闭类型 1, //用户不评价, 2, //面诊完成, 3, //关闭 4, //用户取消订单
     */
    private int closeType;
    /**
     * true 是新增面诊红点
     */
    private boolean isFirstShowRedPoint;
    /**
     * @Desc 医生信息
     */
    private Doctor doctor;
    /**
     * @Desc 是否有新的医生回复
     */
    private boolean isHasNewMsg;
    /**
     * @Desc 面诊时间
     */
    private String meetTimeStr;

    /**
     * 用户端已完成订单类型 1 无需评价 2已完成 3关闭 4用户取消 5用户超过15分钟 6用户取消支付 7用户退款
     */
    private int userClientFinishedOrderType;

    /**
     * 评论的类型 5，没评价 6，已评价可评价,7已评价不可评价
     */
    private int userEvaluateType;

    /**
     * 支付状态 1，未支付 2，已支付
     */
    private int payStatus;

    /**
     * @Desc 创建人端 ”0”用户端 “1”医生端
     */
    private int createUserType;

    public int getCreateUserType() {
        return createUserType;
    }

    public void setCreateUserType(int createUserType) {
        this.createUserType = createUserType;
    }

    /**
     * Flag independent of payStatus; nothing here keeps the two consistent.
     */
    private boolean whetherPaying;

    public boolean isWhetherPaying() {
        return whetherPaying;
    }

    public void setWhetherPaying(boolean whetherPaying) {
        this.whetherPaying = whetherPaying;
    }

    public int getUserClientFinishedOrderType() {
        return userClientFinishedOrderType;
    }

    /**
     * Meant to hold one of the FINISHED_ORDER_TYPE constants; the setter stores any int without a
     * range check.
     */
    public void setUserClientFinishedOrderType(int userClientFinishedOrderType) {
        this.userClientFinishedOrderType = userClientFinishedOrderType;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    /**
     * The documented closeType codes 1 to 4 match FINISHED_ORDER_TYPE_NO_EVALUATE through
     * FINISHED_ORDER_TYPE_CANCELED in both value and meaning. For example, a closeType of 4 equals
     * FINISHED_ORDER_TYPE_CANCELED.
     */
    public int getCloseType() {
        return closeType;
    }

    public void setCloseType(int closeType) {
        this.closeType = closeType;
    }

    /**
     * Under JavaBeans naming, this getter maps to a property called firstShowRedPoint, while
     * setIsFirstShowRedPoint maps to isFirstShowRedPoint. Introspection-based tools therefore see
     * two unrelated properties, whereas field-based mappers use the field name
     * isFirstShowRedPoint.
     */
    public boolean isFirstShowRedPoint() {
        return isFirstShowRedPoint;
    }

    public void setIsFirstShowRedPoint(boolean isFirstShowRedPoint) {
        this.isFirstShowRedPoint = isFirstShowRedPoint;
    }

    public String getHospitalRoom() {
        return hospitalRoom;
    }

    public void setHospitalRoom(String hospitalRoom) {
        this.hospitalRoom = hospitalRoom;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getMeetTimeStr() {
        return meetTimeStr;
    }

    public void setMeetTimeStr(String meetTimeStr) {
        this.meetTimeStr = meetTimeStr;
    }

    /**
     * Same naming split as the red-dot flag: introspection sees the getter as hasNewMsg and the
     * setter as isHasNewMsg.
     */
    public boolean isHasNewMsg() {
        return isHasNewMsg;
    }

    public void setIsHasNewMsg(boolean isHasNewMsg) {
        this.isHasNewMsg = isHasNewMsg;
    }

    /**
     * @Desc 是否支持24小时面诊,0 不支持
     */
    private int allDayService;

    /**
     * A value of 0 means all-day service is not supported; any other int passes through unchanged.
     */
    public int getAllDayService() {
        return allDayService;
    }

    public void setAllDayService(int allDayService) {
        this.allDayService = allDayService;
    }

    public String getFaceToFaceStatusStr() {
        return faceToFaceStatusStr;
    }

    public void setFaceToFaceStatusStr(String faceToFaceStatusStr) {
        this.faceToFaceStatusStr = faceToFaceStatusStr;
    }

    public String getHospitalPlace() {
        return hospitalPlace;
    }

    public void setHospitalPlace(String hospitalPlace) {
        this.hospitalPlace = hospitalPlace;
    }

    /**
     * Returns the raw long begin time. meetTimeStr is a separate display string and is not
     * computed from this value.
     */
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

    /**
     * Evaluation codes run from 5 to 7 per the field note, a range kept apart from the 1 to 7
     * finished-order constants, so an evaluation code of 5 or 6 must not be read as a
     * finished-order type.
     */
    public int getUserEvaluateType() {
        return userEvaluateType;
    }

    public void setUserEvaluateType(int userEvaluateType) {
        this.userEvaluateType = userEvaluateType;
    }

    /**
     * @Desc 用户面诊操作完成时间,该订单完成/取消/关闭
     */
    private long userFinishMeetTime;

    /**
     * Returns 0 until a finish, cancel or close time has been set.
     */
    public long getUserFinishMeetTime() {
        return userFinishMeetTime;
    }

    public void setUserFinishMeetTime(long userFinishMeetTime) {
        this.userFinishMeetTime = userFinishMeetTime;
    }

    /**
     * A String, unlike the long meeting times; no parsing or formatting happens here.
     */
    public String getAppointmentTime() {
        return appointmentTime;
    }

    public void setAppointmentTime(String appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getFaceToFaceStatus() {
        return faceToFaceStatus;
    }

    public void setFaceToFaceStatus(int faceToFaceStatus) {
        this.faceToFaceStatus = faceToFaceStatus;
    }

    /**
     * Returns the stored Doctor instance itself, or null if it was never set.
     */
    public Doctor getDoctor() {
        return doctor;
    }

    public void setDoctor(Doctor doctor) {
        this.doctor = doctor;
    }
}
