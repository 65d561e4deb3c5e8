/*
 * Serializable bundle that pairs one doctor-initiated face-to-face order with a list of contact
 * entries and a tip title. All accessors hand the stored references in and out directly, with no
 * checks or copying. The contacts element type is the Face2FaceContacterModel imported from the
 * common bean package.
 */
package com.calrevan.client.ui.face2face.model;

import com.calrevan.common.bean.Face2FaceContacterModel;

import java.io.Serializable;
import java.util.ArrayList;

public class Face2FaceDoctorLaunchModel implements Serializable {

    private Face2FaceDoctorLaunchOrderModel faceToFaceOrder;

    private ArrayList<Face2FaceContacterModel> contacts;

    private String serviceTipTitle;

    public Face2FaceDoctorLaunchOrderModel getFaceToFaceOrder() {
        return faceToFaceOrder;
    }

    public void setFaceToFaceOrder(Face2FaceDoctorLaunchOrderModel faceToFaceOrder) {
        this.faceToFaceOrder = faceToFaceOrder;
    }

    public ArrayList<Face2FaceContacterModel> getContacts() {
        return contacts;
    }

    public void setContacts(ArrayList<Face2FaceContacterModel> contacts) {
        this.contacts = contacts;
    }

    public String getServiceTipTitle() {
        return serviceTipTitle;
    }

    public void setServiceTipTitle(String serviceTipTitle) {
        this.serviceTipTitle = serviceTipTitle;
    }
}
