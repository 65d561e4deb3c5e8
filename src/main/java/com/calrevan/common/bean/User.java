/*
 * Plain bean for a user account: id, mobile, password, name, gender, avatar, a punish status, QQ
 * and Weibo login ids and tokens, and an XMPP name and password. Every field is private and
 * reached through getters and setters that store and return values unchanged. The Date fields are
 * held by reference, so changing a returned Date changes the one stored here. Unlike the client
 * entity classes, it does not implement Serializable.
 */
package com.calrevan.common.bean;

import java.util.Date;

public class User 
{
	// 用户ID
	private int id;
	
	//用户账号
	private String mobile;
	//用户密码
	private String password;

	private String name;
	

	//性别
	private int gender;
	
	private String qqOpenid;
	
	private String qqToken;

	private Date qqTokenTime;

	/**
	 * weiboOpenid is a long while qqOpenid is a String, so code handling both ids must convert one
	 * of them.
	 */
	private long weiboOpenid;
	
	private String weiboToken;
	
	private Date weiboTokenTime;

	private String userAvatar;
	
	private int punishStatus;
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	
	public void setPunishStatus(int punishStatus) {
		this.punishStatus = punishStatus;
	}

	public int getPunishStatus() {
		return punishStatus;
	}

	public String getXmppName() {
		return xmppName;
	}

	public void setXmppName(String xmppName) {
		this.xmppName = xmppName;
	}

	public String getXmppPsw() {
		return xmppPsw;
	}

	public void setXmppPsw(String xmppPsw) {
		this.xmppPsw = xmppPsw;
	}

	/**
	 * xmppName and xmppPsw are declared after their accessors; where a field sits in the class
	 * does not affect it, and both start as null.
	 */
	private String xmppName;
	
	private String xmppPsw;

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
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

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getQqOpenid() {
		return qqOpenid;
	}

	public void setQqOpenid(String qqOpenid) {
		this.qqOpenid = qqOpenid;
	}

	public String getQqToken() {
		return qqToken;
	}

	public void setQqToken(String qqToken) {
		this.qqToken = qqToken;
	}

	public Date getQqTokenTime() {
		return qqTokenTime;
	}

	public void setQqTokenTime(Date qqTokenTime) {
		this.qqTokenTime = qqTokenTime;
	}

	public long getWeiboOpenid() {
		return weiboOpenid;
	}

	public void setWeiboOpenid(long weiboOpenid) {
		this.weiboOpenid = weiboOpenid;
	}

	public String getWeiboToken() {
		return weiboToken;
	}

	public void setWeiboToken(String weiboToken) {
		this.weiboToken = weiboToken;
	}

	public Date getWeiboTokenTime() {
		return weiboTokenTime;
	}

	public void setWeiboTokenTime(Date weiboTokenTime) {
		this.weiboTokenTime = weiboTokenTime;
	}

	public String getUserAvatar() {
		return userAvatar;
	}

	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}

}
