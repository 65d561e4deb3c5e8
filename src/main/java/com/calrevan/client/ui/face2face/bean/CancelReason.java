/*
 * A cancel reason read from JSON. Only displayName and value are taken, so bSelected starts false
 * and extraContent starts null.
 */
package com.calrevan.client.ui.face2face.bean;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class CancelReason implements Serializable{

	public boolean bSelected;
	public String displayName;
	public String extraContent;
	public int value;
	
	public CancelReason(JSONObject reason){
		this.displayName = reason.getString("displayName");
		this.value = reason.getIntValue("value");
	}
}
