/*
 * Holds one hot city's display name and code, read from the "displayName" and "value" keys of a
 * JSON object.
 */
package com.calrevan.prediagnosis.home.city.bean;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 热门城市实体类
 * <p/>
 */
public class HotCityBean implements Serializable {

    //城市名称
    public String displayName;

    //城市code
    public String value;

    public HotCityBean(JSONObject jObjCity) {
        this.displayName = jObjCity.getString("displayName");
        this.value = jObjCity.getString("value");
    }

}
