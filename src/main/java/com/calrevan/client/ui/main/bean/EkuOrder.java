/*
 * Base order holding a service order type code. Four class-level codes from 1 to 4 name
 * prediagnosis, face-to-face, publish and physical orders.
 */
package com.calrevan.client.ui.main.bean;

import java.io.Serializable;

public class EkuOrder implements Serializable{
	public static int ORDER_TYPE_PREDIAGNOSIS = 1;
	public static int ORDER_TYPE_FACE_TO_FACE = 2;
	public static int ORDER_TYPE_PUBLISH = 3;
	public static int ORDER_TYPE_PHYSICAL = 4;

	/**
	 * This is protected, so subclasses can assign it directly. It defaults to 0, which matches
	 * none of the four codes.
	 */
	protected int serviceOrderType;

	public int getServiceOrderType() {
		return serviceOrderType;
	}
	public void setServiceOrderType(int serviceOrderType) {
		this.serviceOrderType = serviceOrderType;
	}
}
