/*
 * Mutable serializable bean with an id, a display name and a selection flag, read and written only
 * through its getters and setters.
 */
package com.calrevan.prediagnosis.home.bean;

import java.io.Serializable;

/**
 * 体检人: one entry of the examinee filter on the physical history page.
 */
public class PhysicalExaminee implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Defaults to 0 until setId is called.
     */
    private int id;
    private String name;
    /**
     * Defaults to false until setSelected is called.
     */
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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
