/*
 * Bundles the data passed to Face2FaceInfoView.showFaceInfo: a subscription flag, day schedule
 * tables, a service tip title, contacts and the current order as a Face2FaceInfoOrder. Each field
 * is private behind a plain get/set pair. The list getters hand back the stored ArrayList itself,
 * so a caller that changes it changes this object.
 */
package com.calrevan.face2face.entity;

import com.calrevan.common.bean.Face2FaceContacterModel;
import com.calrevan.common.bean.LatestFaceToFaceDayScheduleModel;

import java.io.Serializable;
import java.util.ArrayList;

public class Face2FaceInfo implements Serializable {

	/**
	 * Fixed at 1L, so Java serialization treats streams carrying 1L as this class even if the
	 * fields change.
	 */
	private static final long serialVersionUID = 1L;

	/**
     * 是否订阅过通知
     */
    private boolean hasSubscribeSchedule;
    /**
     * Stays null until setDayScheduleTables runs, like every other reference field here.
     */
    private ArrayList<LatestFaceToFaceDayScheduleModel> dayScheduleTables;

    /**
     * 服务规则标题
     */
    private String serviceTipTitle;

    /**
     * 联系人
     */
    private ArrayList<Face2FaceContacterModel> contacts;
    /**
     * 预约单
     */
    private Face2FaceInfoOrder faceToFaceOrder;

    /**
     * The "is" prefix follows JavaBeans boolean naming, so the property is named
     * hasSubscribeSchedule. It reads false when never set.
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

    public void setDayScheduleTables(
            ArrayList<LatestFaceToFaceDayScheduleModel> dayScheduleTables) {
        this.dayScheduleTables = dayScheduleTables;
    }

    public String getServiceTipTitle() {
        return serviceTipTitle;
    }

    public void setServiceTipTitle(String serviceTipTitle) {
        this.serviceTipTitle = serviceTipTitle;
    }

    public ArrayList<Face2FaceContacterModel> getContacts() {
        return contacts;
    }

    public void setContacts(ArrayList<Face2FaceContacterModel> contacts) {
        this.contacts = contacts;
    }

    public Face2FaceInfoOrder getFaceToFaceOrder() {
        return faceToFaceOrder;
    }

    public void setFaceToFaceOrder(Face2FaceInfoOrder faceToFaceOrder) {
        this.faceToFaceOrder = faceToFaceOrder;
    }

}
