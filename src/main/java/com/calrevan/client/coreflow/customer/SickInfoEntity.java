/*
 * Holds one patient record as a serializable bean on top of DiagnosisData. SickInfoManager builds
 * these from the server's preUsers array, uses the checked flag to find the selected patient, and
 * sends the id, name, birthday and gender in its supplement requests.
 */
package com.calrevan.client.coreflow.customer;

import com.calrevan.client.coreflow.DiagnosisData;

import java.io.Serializable;

public class SickInfoEntity extends DiagnosisData implements Serializable{
	private static final long serialVersionUID = 1L;
	private String name;
	private int gender;
	private long birthday;
	private int status;
	/**
	 * SickInfoManager.getSelectedSick returns the first list entry whose flag is true.
	 */
	private boolean isChecked;
	/**
	 * An id of 0 makes the supplement requests leave out preUserId.
	 */
	private int id;
	/**
	 * Stored separately from birthday; nothing here derives one from the other.
	 */
	private String ageStr;
	private long addTime;
	/**
	 * Read and written through getDid and setDid; no accessor uses the field's own name.
	 */
	private long uid;
    private boolean baby;
    private long modifyTime;

    public void setName(String name) {
        this.name = name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setBaby(boolean baby){
        this.baby = baby;
    }

    public boolean getBaby(){
        return this.baby;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public int getId(){
		return this.id;
	}

	public void setAgeStr(String str){
		this.ageStr = str;
	}

	public String getAgeStr(){
		return this.ageStr;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}
	
	public void setBirthday(int birthday) {
		this.birthday = birthday;
	}
	
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public void setAddTime(long addTime){
		this.addTime = addTime;
	}

	public void setDid(int uid){
		this.uid = uid;
	}

	public void setStatus(int status){
		this.status = status;
	}

	public long getAddTime(){
		return this.addTime;
	}
	public long getDid(){
		return this.uid;
	}

	public int getStatus(){
		return this.status;
	}

	public boolean getCheckStatus() {
		return isChecked;
	}
	public String getName() {
		return this.name;
	}
	public int getGender() {
		return this.gender;
	}
	public long getBirthday() {
		return this.birthday;
	}
	
}
