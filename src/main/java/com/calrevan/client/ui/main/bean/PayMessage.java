/*
 * Holds three message texts, for refund, payment timeout and payment cancel, as plain get/set
 * strings that stay null until set.
 */
package com.calrevan.client.ui.main.bean;

import java.io.Serializable;

public class PayMessage implements Serializable {
	private static final long serialVersionUID = 1L;

	private String refundText;
	private String payTimeout;
	private String payCancel;

	public String getRefundText() {
		return refundText;
	}

	public void setRefundText(String refundText) {
		this.refundText = refundText;
	}

	public String getPayTimeout() {
		return payTimeout;
	}

	public void setPayTimeout(String payTimeout) {
		this.payTimeout = payTimeout;
	}

	public String getPayCancel() {
		return payCancel;
	}

	public void setPayCancel(String payCancel) {
		this.payCancel = payCancel;
	}
}
