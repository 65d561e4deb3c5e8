/*
 * Bundles a doctor, a face-to-face order and that order's timeline items into one serializable
 * object; accessors only read or write the fields.
 */
package com.calrevan.client.ui.face2face.model;

import com.calrevan.client.entity.Doctor;

import java.io.Serializable;
import java.util.List;

public class Face2FaceTimelineModel implements Serializable {
    /**
     * Fixed serial version keeps serialized forms readable across recompiles.
     */
    private static final long serialVersionUID = 1L;

    private Doctor doctor;
    private Face2FaceOrder faceToFaceOrder;
    private List<Face2FaceTimelineItemModel> faceToFaceTimeLineList;

    /**
     * Returns the stored list itself, or null before setFaceToFaceTimeLineList is called.
     */
    public List<Face2FaceTimelineItemModel> getFaceToFaceTimeLineList() {
        return faceToFaceTimeLineList;
    }

    public void setFaceToFaceTimeLineList(List<Face2FaceTimelineItemModel> faceToFaceTimeLineList) {
        this.faceToFaceTimeLineList = faceToFaceTimeLineList;
    }

    public Face2FaceOrder getFaceToFaceOrder() {
        return faceToFaceOrder;
    }

    public void setFaceToFaceOrder(Face2FaceOrder faceToFaceOrder) {
        this.faceToFaceOrder = faceToFaceOrder;
    }

    public Doctor getDoctor() {
        return doctor;
    }

    public void setDoctor(Doctor doctor) {
        this.doctor = doctor;
    }
}
