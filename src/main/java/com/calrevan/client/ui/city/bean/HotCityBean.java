/*
 * Holds one hot city read from a JSON object: displayName for the grid and a value string from the
 * "value" key.
 */
package com.calrevan.client.ui.city.bean;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 热门城市实体
 */
public class HotCityBean implements Serializable {
    public HotCityBean(JSONObject cityObj) {
        this.displayName = cityObj.getString("displayName");
        this.value = cityObj.getString("value");
    }

    // 城市显示名称
    public String displayName;
    public String value;
}
