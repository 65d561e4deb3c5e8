package com.calrevan.common.bean;

import java.io.Serializable;

public class Face2FaceHospital implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The hospital's name, address and place on the map (as the older face-to-face screens read them). */
    private String name;
    private String address;
    private Face2FaceLocation location;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Face2FaceLocation getLocation() {
        return location;
    }

    public void setLocation(Face2FaceLocation location) {
        this.location = location;
    }

}
