/*
 * Mutable serializable record for one city, holding a numeric code, its name and two romanized
 * forms, all set and read through plain accessors with no validation.
 */
package com.calrevan.prediagnosis.home.city.bean;

import java.io.Serializable;

/**
 * 城市实体类: one entry of the citys asset (id, name, pinyin, jianpin).
 */
public class CityBean implements Serializable {

    private static final long serialVersionUID = 1L;
    // 城市code
    private long id;
    // 城市名称
    private String name;
    // 全拼
    private String pinyin;
    // 简拼
    private String jianpin;

    public long getId() {
        return id;
    }

    /**
     * Any long is accepted; no range or uniqueness check is made.
     */
    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    /**
     * Stored as given, null included.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getJianpin() {
        return jianpin;
    }

    public void setJianpin(String jianpin) {
        this.jianpin = jianpin;
    }
}
