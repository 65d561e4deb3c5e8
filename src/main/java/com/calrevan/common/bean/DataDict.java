/*
 * Holds one selectable entry: a value string, a display name and a tick flag. It is a plain
 * serializable bean with no logic, so every field stays null or false until its setter runs.
 */
package com.calrevan.common.bean;

import java.io.Serializable;

public class DataDict implements Serializable {

    private static final long serialVersionUID = 1L;

    private String value;
    private String displayName;
    /** Whether the user has ticked this entry in a list of choices (a refusal reason). */
    private boolean checkStatus;

    /**
     * Uses a get prefix for the boolean rather than is, so callers must look for getCheckStatus.
     */
    public boolean getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(boolean checkStatus) {
        this.checkStatus = checkStatus;
    }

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
