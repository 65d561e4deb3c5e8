/*
 * Flags which of two SDK payment methods are enabled; both read false until set.
 */
package com.calrevan.client.ui.main.bean;

import java.io.Serializable;

public class PaymentMethod implements Serializable {
	private static final long serialVersionUID = 1L;

	private boolean ALI_SDK_PAY;
	private boolean WX_SDK_PAY;

	public boolean isALI_SDK_PAY() {
		return ALI_SDK_PAY;
	}

	/**
	 * The parameter name differs from the field only in case, so the assignment needs no this
	 * prefix.
	 */
	public void setALI_SDK_PAY(boolean aLI_SDK_PAY) {
		ALI_SDK_PAY = aLI_SDK_PAY;
	}

	public boolean isWX_SDK_PAY() {
		return WX_SDK_PAY;
	}

	public void setWX_SDK_PAY(boolean wX_SDK_PAY) {
		WX_SDK_PAY = wX_SDK_PAY;
	}
}
