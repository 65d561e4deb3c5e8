/*
 * Holds two doubles, x and y, both 0.0 until set; LatestFaceToFaceDayScheduleModel and
 * Face2FaceHospital store their location in this type.
 */
package com.calrevan.common.bean;

import java.io.Serializable;

public class Face2FaceLocation implements Serializable {

    private static final long serialVersionUID = 1L;

    private double x;
    private double y;

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

}
