/*
 * Pairs a name with a price. The price is a primitive double, so an entry whose price was never
 * set reads 0.0 rather than null.
 */
package com.calrevan.common.bean;

import java.io.Serializable;

public class Face2FaceUserPriceModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private double price;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

}
