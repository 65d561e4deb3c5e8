/*
 * Serializable option item with a display name, a string enum value, an int value and a checked
 * flag. setChecked and getCheckStatus set and read the flag, which starts as false.
 */
package com.calrevan.client.coreflow.order;

import java.io.Serializable;

public class OrderExpandInfo implements Serializable{

    private static final long serialVersionUID = 1L;

    private String displayName;
    private String enumValue;
    private int value;
    private boolean isChecked = false;

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public boolean getCheckStatus(){
        return isChecked;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setEnumValue(String enumValue) {
        this.enumValue = enumValue;
    }

    public String getEnumValue() {
        return enumValue;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
