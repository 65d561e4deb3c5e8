/*
 * A serializable data holder for launching a face-to-face booking with a doctor. It keeps the
 * doctor, the patient contacts, the booking message, the hospital, the extended order message, the
 * service-package title and prices, the day schedules, a time limit in milliseconds and a list of
 * integers. It does no checking or copying, so the getters return the same list objects that were
 * stored. Java serialization succeeds only if every referenced bean type is Serializable too.
 */
package com.calrevan.face2face.model;

import com.calrevan.common.bean.Doctor;
import com.calrevan.common.bean.Face2FaceContacterModel;
import com.calrevan.common.bean.Face2FaceHospital;
import com.calrevan.common.bean.Face2FaceServiceModel;
import com.calrevan.common.bean.LatestFaceToFaceDayScheduleModel;

import java.io.Serializable;
import java.util.ArrayList;

public class Face2FaceUserLaunchModel implements Serializable {

    private Doctor doctor;//医生对象
    /**
     * Like the other lists here this is typed as ArrayList, which is Serializable, and a caller
     * that changes the returned list changes the model.
     */
    private ArrayList<Face2FaceContacterModel> contacts;//就诊人信息
    private Face2FaceUserLaunchMsg msg;//预约信息
    private Face2FaceHospital hospital;
    /**
     * This holds the face-to-face order id through
     * Face2FaceUserLaunchExtendMsg.getFaceToFaceOrderId.
     */
    private Face2FaceUserLaunchExtendMsg orderFaceToFaceMsg;//扩展信息
    private String serviceTipTitle;//服务包二次选择标题
    private ArrayList<Face2FaceServiceModel> priceConfig;//服务包价格列表
    private boolean hasSubscribeSchedule;//是否预约了排班
    private ArrayList<LatestFaceToFaceDayScheduleModel> dayScheduleTables;//某天预约日程
    /**
     * This is a long and reads 0 when it was never set.
     */
    private long remainChooseFaceToFaceDoctorMilliseconds;//该时间之前能选择这个医生再次进行面对面业务
    /**
     * The entries are boxed Integer values, so an entry may be null.
     */
    private ArrayList<Integer> services;

    public Doctor getDoctor() {
        return doctor;
    }

    public void setDoctor(Doctor doctor) {
        this.doctor = doctor;
    }

    public long getRemainChooseFaceToFaceDoctorMilliseconds() {
        return remainChooseFaceToFaceDoctorMilliseconds;
    }

    public void setRemainChooseFaceToFaceDoctorMilliseconds(long remainChooseFaceToFaceDoctorMilliseconds) {
        this.remainChooseFaceToFaceDoctorMilliseconds = remainChooseFaceToFaceDoctorMilliseconds;
    }

    /**
     * This follows the bean "is" prefix for a boolean field, so the accessor name keeps the
     * field's "has".
     */
    public boolean isHasSubscribeSchedule() {
        return hasSubscribeSchedule;
    }

    public void setHasSubscribeSchedule(boolean hasSubscribeSchedule) {
        this.hasSubscribeSchedule = hasSubscribeSchedule;
    }

    public ArrayList<LatestFaceToFaceDayScheduleModel> getDayScheduleTables() {
        return dayScheduleTables;
    }

    public void setDayScheduleTables(ArrayList<LatestFaceToFaceDayScheduleModel> dayScheduleTables) {
        this.dayScheduleTables = dayScheduleTables;
    }

    public ArrayList<Integer> getServices() {
        return services;
    }

    public void setServices(ArrayList<Integer> services) {
        this.services = services;
    }

    public ArrayList<Face2FaceContacterModel> getContacts() {
        return contacts;
    }

    public void setContacts(ArrayList<Face2FaceContacterModel> contacts) {
        this.contacts = contacts;
    }

    public Face2FaceHospital getHospital() {
        return hospital;
    }

    public void setHospital(Face2FaceHospital hospital) {
        this.hospital = hospital;
    }

    public Face2FaceUserLaunchMsg getMsg() {
        return msg;
    }

    public void setMsg(Face2FaceUserLaunchMsg msg) {
        this.msg = msg;
    }

    public Face2FaceUserLaunchExtendMsg getOrderFaceToFaceMsg() {
        return orderFaceToFaceMsg;
    }

    public void setOrderFaceToFaceMsg(Face2FaceUserLaunchExtendMsg orderFaceToFaceMsg) {
        this.orderFaceToFaceMsg = orderFaceToFaceMsg;
    }

    public String getServiceTipTitle() {
        return serviceTipTitle;
    }

    public void setServiceTipTitle(String serviceTipTitle) {
        this.serviceTipTitle = serviceTipTitle;
    }

    public ArrayList<Face2FaceServiceModel> getPriceConfig() {
        return priceConfig;
    }

    public void setPriceConfig(ArrayList<Face2FaceServiceModel> priceConfig) {
        this.priceConfig = priceConfig;
    }

}
