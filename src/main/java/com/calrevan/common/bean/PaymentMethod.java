/*
 * Holds two boolean flags, one per payment SDK named in the field comments, each false until set.
 * Both may be true at once, since nothing here makes them exclusive.
 */
package com.calrevan.common.bean;

import java.io.Serializable;

/**
 * 支付方式模型
 *
 */
public class PaymentMethod implements Serializable{
	private static final long serialVersionUID = 1L;

	/** 支付宝 */
	private boolean ALI_SDK_PAY;

	/** 微信 */
	private boolean WX_SDK_PAY;

	public boolean isALI_SDK_PAY() {
		return ALI_SDK_PAY;
	}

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
