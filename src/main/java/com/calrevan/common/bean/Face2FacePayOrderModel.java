/*
 * Serializable bean holding one face-to-face payment order as the app receives it: the booked time
 * slot, the doctor, payment method, user pricing, coupon and discount data, miss rules, hospital
 * location, contact, registration fee and display strings for meeting time and address. Every
 * member is a plain field with a getter and setter. No method checks a value, derives one field
 * from another or links fields, so callers must keep related fields such as payStatus,
 * whetherPaying and closeType consistent themselves. Java serialization also writes every object
 * these fields reference, so each field type must be serializable for that to succeed.
 */
package com.calrevan.common.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 描述：面对面支付订单实体类
 */

public class Face2FacePayOrderModel implements Serializable{

    private long id; //订单id
    private int payStatus;//支付状态
    private ScheduleTimeQuantumModel scheduleTable;//预约时间段
    /**
     * Held in milliseconds as a long, so 90000 means 90 seconds remain. Nothing here counts it
     * down, so it is only the value last passed to the setter.
     */
    private long remainChooseFaceToFaceDoctorMilliseconds;//选择医生剩余时长（毫秒）

    private Doctor doctor;//关联医生
    private PaymentMethod paymentMethod;//交易支付信息
    /**
     * Stored independently of payStatus; setting one never changes the other.
     */
    private boolean whetherPaying;//是否正在支付

    private Face2FaceUserPriceModel userPriceVo;//用户价格信息
    /**
     * Three coupon-related fields sit side by side (this list, discountInfo and orderCouponsVo),
     * and this class never reconciles them.
     */
    private ArrayList<PreferentialBean> discountList;//后台获取的优惠券信息
    private int faceToFaceStatus;//面对面状态
    private ArrayList<Face2FaceMissRuleConfigModel> missRuleConfigs;//违约规则

    private int closeType;//关闭支付原因
    private Face2FaceLocation hospitalLocation;//院区
    private Face2FaceContacterModel contact;//联系人
    /**
     * Kept as a double, so amounts such as 0.1 are binary approximations and sums of several fees
     * can carry rounding error.
     */
    private double scheduleRegistrationMoney;//挂号费
    private int scheduleRegistrationType;//挂号类型
    /**
     * Only this preformatted string is kept; the class stores no separate time value beside it.
     */
    private String meetTimeStr;//面对面时间
    private String formatMeetAddress;//格式化的面对面地址

    private DiscountInfo discountInfo;
    private int createUserType;//创建人类型
    private int newRefundMark;//新退款标识
    private OrderCouponsVo orderCouponsVo;//券对象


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

    /**
     * Returns the raw int code. Primitive fields start at 0, so a new object reports payStatus 0
     * before any setter runs.
     */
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
     * Returns the stored list itself, not a copy, so changes made through the result alter this
     * order's discounts; it is null if never set.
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

    /**
     * Like getDiscountList, this hands back the stored list itself, which may be null.
     */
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

    /**
     * A freshly built object reports 0 here until setId is called.
     */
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

    public OrderCouponsVo getOrderCouponsVo() {
        return orderCouponsVo;
    }

    public void setOrderCouponsVo(OrderCouponsVo orderCouponsVo) {
        this.orderCouponsVo = orderCouponsVo;
    }
}
