/*
 * Serializable payload for the face-to-face info screen. It groups the current Face2FaceInfoOrder,
 * contact entries, a tip title, day schedule entries and a flag for whether the schedule has been
 * subscribed to. All accessors pass references through directly. Face2FaceContacterModel has no
 * import here, so it resolves to the class of that name in this package, not the common bean type
 * that Face2FaceDoctorLaunchModel uses.
 */
package com.calrevan.client.ui.face2face.model;

import com.calrevan.client.ui.doctor.model.LatestFaceToFaceDayScheduleModel;

import java.io.Serializable;
import java.util.ArrayList;

public class Face2FaceInfo implements Serializable {

    /**
     * A fixed version id keeps earlier serialized instances readable after compatible field
     * changes.
     */
    private static final long serialVersionUID = 1L;

    private ArrayList<Face2FaceContacterModel> contacts;

    private Face2FaceInfoOrder faceToFaceOrder;


    /**
     * @Desc 面诊Tip title
     */
    private String serviceTipTitle;

    /**
    * @Desc  门诊信息
    */
    private ArrayList<LatestFaceToFaceDayScheduleModel> dayScheduleTables;
    /**
     *@Desc 是否已经订阅门诊时间
     */
    private boolean hasSubscribeSchedule;

    /**
     * Defaults to false until a value is set.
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
