/*
 * Pairs an int icon value with a payment-way name; plain accessors, reading 0 and null until set.
 */
package com.calrevan.client.ui.face2face.model;

import java.io.Serializable;

public class Face2FacePayWayModel implements Serializable {
    private int icon;
    private String payWayName;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getPayWayName() {
        return payWayName;
    }

    public void setPayWayName(String payWayName) {
        this.payWayName = payWayName;
    }
}
