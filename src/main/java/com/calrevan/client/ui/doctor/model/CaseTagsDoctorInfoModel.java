/*
 * Serializable pair of a tag name and its occurrence count; DoctorIntroduceFragment renders each
 * one as the name, a space, the count and "例".
 */
package com.calrevan.client.ui.doctor.model;

import java.io.Serializable;

public class CaseTagsDoctorInfoModel implements Serializable {

	/** 标签名字出现的次数 */
	private int totalTagNameCount;
	/** 标签名 */
	private String tagName;

	public int getTotalTagNameCount() {
		return totalTagNameCount;
	}

	public void setTotalTagNameCount(int totalTagNameCount) {
		this.totalTagNameCount = totalTagNameCount;
	}

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

}
