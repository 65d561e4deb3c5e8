package com.calrevan.prediagnosis.home.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * Carries the order request parameters from the home page to the service selection page as an
 * intent extra.
 */
public class SerializableMap implements Serializable {

    private static final long serialVersionUID = 1L;
    private Map<String, String> map;

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }
}
