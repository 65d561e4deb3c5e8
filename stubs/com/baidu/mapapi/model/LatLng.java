/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.model), which no registry serves: a latitude /
 * longitude pair. The app only stores it in a Serializable model, so it is Serializable too.
 */
package com.baidu.mapapi.model;

import java.io.Serializable;

public class LatLng implements Serializable {

    private static final long serialVersionUID = 1L;

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "LatLng(" + latitude + ", " + longitude + ")";
    }
}
