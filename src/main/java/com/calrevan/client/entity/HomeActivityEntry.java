/*
 * Holds an activity entry's title, URL and picture as public strings, filled from a fastjson
 * JSONObject when constructed.
 */
package com.calrevan.client.entity;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class HomeActivityEntry implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * fastjson's getString returns null for a key that is absent, so missing keys leave fields
	 * null; a null json argument throws NullPointerException.
	 */
	public HomeActivityEntry(JSONObject json){
		this.title = json.getString("title");
		this.activityEntryUrl = json.getString("activityEntryUrl");
		this.pic = json.getString("pic");
	}
	public String title;
	public String activityEntryUrl;
	public String pic;

}
