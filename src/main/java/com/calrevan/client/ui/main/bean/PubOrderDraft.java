/*
 * Public fields for an order draft: a message, an int source type and a string value.
 */
package com.calrevan.client.ui.main.bean;

import java.io.Serializable;

public class PubOrderDraft implements Serializable{
	public String msg;
	public int sourceType;
	public String vipEnumValue;
}
