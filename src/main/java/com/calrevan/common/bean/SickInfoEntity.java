/*
 * Stores one patient record with plain accessors and no logic; several accessor names differ from
 * the fields they touch.
 */
package com.calrevan.common.bean;

import java.io.Serializable;

/**
 * 患者实体
 *
 */
public class SickInfoEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private int id;

	private String name;

	private int gender;

	private long birthday;

	private long addTime;

	private String ageStr;

	private int status;

	private long uid;

	private boolean isChecked;

	private boolean baby;

	public void setName(String name) {
		this.name = name;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setBaby(boolean baby) {
		this.baby = baby;
	}

	public boolean getBaby() {
		return baby;
	}

	public int getId() {
		return id;
	}

	public void setAgeStr(String ageStr) {
		this.ageStr = ageStr;
	}

	public String getAgeStr() {
		return ageStr;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	/**
	 * Takes an int and widens it to the long field, so only values within int range can be set,
	 * while getBirthday returns a long.
	 */
	public void setBirthday(int birthday) {
		this.birthday = birthday;
	}

	/**
	 * Pairs with getCheckStatus; there is no isChecked getter.
	 */
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public void setAddTime(long addTime) {
		this.addTime = addTime;
	}

	/**
	 * Writes the uid field, which getDid reads back; no accessor is named after uid.
	 */
	public void setDid(int did) {
		this.uid = did;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public long getAddTime() {
		return addTime;
	}

	public long getDid() {
		return uid;
	}

	public int getStatus() {
		return status;
	}

	public boolean getCheckStatus() {
		return isChecked;
	}

	public String getName() {
		return name;
	}

	public int getGender() {
		return gender;
	}

	public long getBirthday() {
		return birthday;
	}
}
