/*
 * A plain serializable bean; every field has a getter and a setter, with no checks between them.
 */
package com.calrevan.client.entity;

import java.io.Serializable;

/** A consultation of the user with a doctor, as the server lists it: the patient, tags and time. */
public class PrediagnosisOrder implements Serializable {

    /**
     * Fixed at 1, so serialized orders read back while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private long id;
    private String name;
    private String ageStr;
    private String[] tagNames;
    private long createTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAgeStr() {
        return ageStr;
    }

    public void setAgeStr(String ageStr) {
        this.ageStr = ageStr;
    }

    public String[] getTagNames() {
        return tagNames;
    }

    /**
     * The setter keeps the array passed in and the getter returns that same array, so a caller's
     * changes to it show in the order; it stays null until set.
     */
    public void setTagNames(String[] tagNames) {
        this.tagNames = tagNames;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
