/*
 * Activity entry built straight from a fastjson object, reading title, link and picture.
 */
package com.calrevan.prediagnosis.home.bean;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 活动界面             
 */
public class HomeActivityEntry implements Serializable {

    private static final long serialVersionUID = 1L;
    public String title;// 标题
    public String activityEntryUrl;// 跳转的链接
    public String pic;// 图片

    /**
     * A missing key leaves its field null.
     */
    public HomeActivityEntry(JSONObject jo) {
		title = jo.getString("title");
		activityEntryUrl = jo.getString("activityEntryUrl");
		pic = jo.getString("pic");
	}
}
