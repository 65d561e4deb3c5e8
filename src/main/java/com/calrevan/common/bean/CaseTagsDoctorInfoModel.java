package com.calrevan.common.bean;

import java.io.Serializable;

/**
 * Plain bean pairing a tag name with its total count. The name stays null and the count 0 until
 * they are set.
 */
public class CaseTagsDoctorInfoModel implements Serializable{

	private int totalTagNameCount;
	
	private String tagName;

	/**
	 * @return the totalTagNameCount
	 */
	public int getTotalTagNameCount() {
		return totalTagNameCount;
	}

	/**
	 * @param totalTagNameCount the totalTagNameCount to set
	 */
	public void setTotalTagNameCount(int totalTagNameCount) {
		this.totalTagNameCount = totalTagNameCount;
	}

	/**
	 * @return the tagName
	 */
	public String getTagName() {
		return tagName;
	}

	/**
	 * @param tagName the tagName to set
	 */
	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

}
