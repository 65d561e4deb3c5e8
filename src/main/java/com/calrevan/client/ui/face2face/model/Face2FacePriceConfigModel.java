package com.calrevan.client.ui.face2face.model;

import java.io.Serializable;

/**
 * A price the server sets for one face-to-face service: the service's type (businessDetailType) and
 * what it costs.
 */
public class Face2FacePriceConfigModel implements Serializable {

    private int businessDetailType;
    private double price;

    public int getBusinessDetailType() {
        return businessDetailType;
    }

    public void setBusinessDetailType(int businessDetailType) {
        this.businessDetailType = businessDetailType;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
