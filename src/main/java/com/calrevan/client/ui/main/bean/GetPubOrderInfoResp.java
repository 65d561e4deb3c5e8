/*
 * Wraps publish-order data with an int type and a modify count, as plain get/set fields.
 */
package com.calrevan.client.ui.main.bean;

import java.io.Serializable;

public class GetPubOrderInfoResp implements Serializable{
	private static final long serialVersionUID = 1L;

	private PubOrderData pubOrderData;

	/**
	 * This defaults to 0 when unset; this class defines no values for it.
	 */
	private int type;

	private int modifyCount;

	public PubOrderData getPubOrderData() {
		return pubOrderData;
	}

	public void setPubOrderData(PubOrderData pubOrderData) {
		this.pubOrderData = pubOrderData;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getModifyCount() {
		return modifyCount;
	}

	public void setModifyCount(int modifyCount) {
		this.modifyCount = modifyCount;
	}
}
