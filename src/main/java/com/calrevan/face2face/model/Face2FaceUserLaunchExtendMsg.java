/*
 * A serializable holder for the extended part of a face-to-face booking: an int type, the two
 * free-text notes and the order id. The int fields read 0 and the strings read null until they are
 * set.
 */
package com.calrevan.face2face.model;

import java.io.Serializable;

public class Face2FaceUserLaunchExtendMsg implements Serializable {

    private int type;
    private String userText;//简要病情
    private String doctorText;//医生要求
    private int faceToFaceOrderId;//订单id

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserText() {
        return userText;
    }

    public void setUserText(String userText) {
        this.userText = userText;
    }

    public String getDoctorText() {
        return doctorText;
    }

    public void setDoctorText(String doctorText) {
        this.doctorText = doctorText;
    }

    public int getFaceToFaceOrderId() {
        return faceToFaceOrderId;
    }

    public void setFaceToFaceOrderId(int faceToFaceOrderId) {
        this.faceToFaceOrderId = faceToFaceOrderId;
    }
}
