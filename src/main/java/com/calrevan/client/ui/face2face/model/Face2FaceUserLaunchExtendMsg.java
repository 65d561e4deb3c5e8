/*
 * Holds a launch message's type code, separate texts for the user and the doctor, and the
 * face-to-face order id.
 */
package com.calrevan.client.ui.face2face.model;

import java.io.Serializable;

public class Face2FaceUserLaunchExtendMsg implements Serializable {
    private int type;
    private String userText;
    private String doctorText;
    /**
     * Declared int, while Face2FaceModel keeps faceToFaceOrderId as long; an id above 2147483647
     * needs a narrowing cast that keeps only the low 32 bits.
     */
    private int faceToFaceOrderId;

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
