/*
 * Holds three texts for timeout, manual cancel and refund as private strings with plain accessors.
 * There are no defaults, so each getter returns null until it is set.
 */
package com.calrevan.prediagnosis.home.bean;

import java.io.Serializable;

/**
 * 预约异常退款提示文案。
 */
public class PayMessage implements Serializable
{
	/**
	 * Fixed serial version keeps serialized copies readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/** 超时 **/
	private String payTimeout;

	/** 手动取消 **/
	private String payCancel;

	/** 退款说明 **/
	private String refundText;

	public String getRefundText()
	{
		return refundText;
	}

	public void setRefundText(String refundText)
	{
		this.refundText = refundText;
	}

	public String getPayTimeout()
	{
		return payTimeout;
	}

	public void setPayTimeout(String payTimeout)
	{
		this.payTimeout = payTimeout;
	}

	public String getPayCancel()
	{
		return payCancel;
	}

	public void setPayCancel(String payCancel)
	{
		this.payCancel = payCancel;
	}
}
