package com.calrevan.common.bean;

import java.io.Serializable;

public class DataDict implements Serializable {

    private static final long serialVersionUID = 1L;

    private String value;
    private String displayName;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

}
