/*
 * Holds one contact as an int id, a name and a mobile string, plus a selected flag. Only the
 * setters change fields, and selected starts false, so a new contact is unselected until
 * setSelected(true) runs.
 */
package com.calrevan.common.bean;

import java.io.Serializable;

public class Face2FaceContacterModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private String mobile;
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
