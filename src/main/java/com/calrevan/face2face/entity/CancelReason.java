package com.calrevan.face2face.entity;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class CancelReason implements Serializable {
    public String displayName;
    public String extraContent;
    public int value;
    public boolean bSelected;

    /**
     * For fastjson, which fills reasons from the cancel check response through the fields.
     */
    public CancelReason() {
    }

    /**
     * Reads only displayName and value, so extraContent and bSelected keep their defaults. A
     * missing value becomes 0.
     */
    public CancelReason(JSONObject obj) {
    	this.displayName = obj.getString("displayName");
    	this.value = obj.getIntValue("value");
    }
    
}
