package com.calrevan.lib_loc;

import java.io.Serializable;

/**
 * A point given by latitude and longitude in degrees. Serializable because MapInfo carries it.
 */
public final class LatLng implements Serializable {

    private static final long serialVersionUID = 1L;

    public final double latitude;

    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
