/*
 * Holds a face-to-face payment order: doctor, contact, schedule slot, location, price, miss rules,
 * discounts, payment method and status codes. Each method reads or writes one field without checks
 * or derived values. Face2FaceUserPriceModel and Face2FaceMissRuleConfigModel resolve to this
 * package, and PreferentialBean to com.calrevan.client.ui.main.bean. Face2FacePayInfoModel imports
 * all three from com.calrevan.common.bean instead, so values cannot move between the two models
 * without conversion.
 */
package com.calrevan.client.ui.face2face.model;

import com.calrevan.client.entity.Doctor;
import com.calrevan.client.ui.doctor.model.ScheduleTimeQuantumModel;
import com.calrevan.client.ui.main.bean.DiscountInfo;
import com.calrevan.client.ui.main.bean.PaymentMethod;
import com.calrevan.client.ui.main.bean.PreferentialBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 面诊支付订单实体类
 */
public class Face2FacePayOrderModel implements Serializable {
    /**
     * Primitive int, so an unset value reads as 0, the patient value, and absence cannot be told
     * apart from a patient-created order.
     */
    private int createUserType;//创建者类型（0：患者，1：医生）
    private long id;//面诊订单ID
    private Doctor doctor;//医生信息
    private Face2FaceContacterModel contact;//患者信息
    /**
     * Held apart from doctor; nothing checks that the slot belongs to that doctor.
     */
    private ScheduleTimeQuantumModel scheduleTable;//排班表对象
    /**
     * Typed Face2FaceLocation, a different class from the Face2FaceHospitalLocation held by
     * Face2FaceOrder.
     */
    private Face2FaceLocation hospitalLocation;//位置信息
    private Face2FaceUserPriceModel userPriceVo;//用户支付金额信息
    private ArrayList<Face2FaceMissRuleConfigModel> missRuleConfigs;//面诊违约规则列表
    private PaymentMethod paymentMethod;//支付方式
    /**
     * Stored as given; it is not built from hospitalLocation, so the two can disagree.
     */
    private String formatMeetAddress;//面诊地点
    private ArrayList<PreferentialBean> discountList;
    private int faceToFaceStatus;//用户面诊状态
    /**
     * Primitive int, so an unset value reads as 0, the same number as
     * Face2FaceModel.CLOSE_TYPE_USER_REFUSE.
     */
    private int closeType;
    private double scheduleRegistrationMoney;//挂号金额
    /**
     * The numbers match Face2FaceOrder's SCHEDULE_REGISTRATION_TYPE_* constants; a fresh instance
     * holds 0, outside that range.
     */
    private int scheduleRegistrationType;//面诊类型 1:未选择面诊、2:普通面诊、3:专家面诊
    /**
     * Stored text, not derived from scheduleTable, so the two can differ.
     */
    private String meetTimeStr;//面诊时间
    /**
     * 0 until set; this class declares no constants for its values.
     */
    private int payStatus;
    /**
     * A snapshot that only changes through its setter; it does not count down, so elapsed time
     * must be subtracted by the caller.
     */
    private long remainChooseFaceToFaceDoctorMilliseconds;//剩余选择面诊医生时间（毫秒）
    /**
     * False on a new instance; only setWhetherPaying changes it.
     */
    private boolean whetherPaying;//是否正在支付
    private DiscountInfo discountInfo;//优惠信息
    /**
     * An int flag, 0 until set; no constant names its values.
     */
    private int newRefundMark;//是否是新退款单

    public int getNewRefundMark() {
        return newRefundMark;
    }

    public void setNewRefundMark(int newRefundMark) {
        this.newRefundMark = newRefundMark;
    }

    public DiscountInfo getDiscountInfo() {
        return discountInfo;
    }

    public void setDiscountInfo(DiscountInfo discountInfo) {
        this.discountInfo = discountInfo;
    }

    public int getCreateUserType() {
        return createUserType;
    }

    public void setCreateUserType(int createUserType) {
        this.createUserType = createUserType;
    }

    public ScheduleTimeQuantumModel getScheduleTable() {
        return scheduleTable;
    }

    public void setScheduleTable(ScheduleTimeQuantumModel scheduleTable) {
        this.scheduleTable = scheduleTable;
    }

    public boolean isWhetherPaying() {
        return whetherPaying;
    }

    public void setWhetherPaying(boolean whetherPaying) {
        this.whetherPaying = whetherPaying;
    }

    public long getRemainChooseFaceToFaceDoctorMilliseconds() {
        return remainChooseFaceToFaceDoctorMilliseconds;
    }

    public void setRemainChooseFaceToFaceDoctorMilliseconds(long remainChooseFaceToFaceDoctorMilliseconds) {
        this.remainChooseFaceToFaceDoctorMilliseconds = remainChooseFaceToFaceDoctorMilliseconds;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(PaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public Face2FaceUserPriceModel getUserPriceVo() {
        return userPriceVo;
    }

    public void setUserPriceVo(Face2FaceUserPriceModel userPriceVo) {
        this.userPriceVo = userPriceVo;
    }

    /**
     * Returns the stored list itself, so changes through it change this order's discounts.
     */
    public ArrayList<PreferentialBean> getDiscountList() {
        return discountList;
    }

    public void setDiscountList(ArrayList<PreferentialBean> discountList) {
        this.discountList = discountList;
    }

    public int getFaceToFaceStatus() {
        return faceToFaceStatus;
    }

    public void setFaceToFaceStatus(int faceToFaceStatus) {
        this.faceToFaceStatus = faceToFaceStatus;
    }

    public ArrayList<Face2FaceMissRuleConfigModel> getMissRuleConfigs() {
        return missRuleConfigs;
    }

    public void setMissRuleConfigs(ArrayList<Face2FaceMissRuleConfigModel> missRuleConfigs) {
        this.missRuleConfigs = missRuleConfigs;
    }

    public int getCloseType() {
        return closeType;
    }

    public void setCloseType(int closeType) {
        this.closeType = closeType;
    }

    public Face2FaceLocation getHospitalLocation() {
        return hospitalLocation;
    }

    public void setHospitalLocation(Face2FaceLocation hospitalLocation) {
        this.hospitalLocation = hospitalLocation;
    }

    public Face2FaceContacterModel getContact() {
        return contact;
    }

    public void setContact(Face2FaceContacterModel contact) {
        this.contact = contact;
    }

    public double getScheduleRegistrationMoney() {
        return scheduleRegistrationMoney;
    }

    public void setScheduleRegistrationMoney(double scheduleRegistrationMoney) {
        this.scheduleRegistrationMoney = scheduleRegistrationMoney;
    }

    public int getScheduleRegistrationType() {
        return scheduleRegistrationType;
    }

    public void setScheduleRegistrationType(int scheduleRegistrationType) {
        this.scheduleRegistrationType = scheduleRegistrationType;
    }

    public String getMeetTimeStr() {
        return meetTimeStr;
    }

    public void setMeetTimeStr(String meetTimeStr) {
        this.meetTimeStr = meetTimeStr;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFormatMeetAddress() {
        return formatMeetAddress;
    }

    public void setFormatMeetAddress(String formatMeetAddress) {
        this.formatMeetAddress = formatMeetAddress;
    }

    public Doctor getDoctor() {
        return doctor;
    }

    public void setDoctor(Doctor doctor) {
        this.doctor = doctor;
    }
}
