/*
 * Serializable holder that pairs a display name with two codes, a string enumValue and an int
 * value. The accessors store these unchecked and do not keep the three consistent with one
 * another.
 */
package com.calrevan.client.entity;

import java.io.Serializable;

public class TradeWay implements Serializable {

    private static final long serialVersionUID = 1L;

    private String displayName;
    private String enumValue;
    private int value;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getEnumValue() {
        return enumValue;
    }

    public void setEnumValue(String enumValue) {
        this.enumValue = enumValue;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
