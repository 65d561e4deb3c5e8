package com.calrevan.complaint.bean;

import java.io.Serializable;

/**
 * A complaint reason offered by /complaint/check.json: value is the reason id sent back as
 * reasonId, displayName the text shown.
 */
public class ComplaintCause implements Serializable {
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
