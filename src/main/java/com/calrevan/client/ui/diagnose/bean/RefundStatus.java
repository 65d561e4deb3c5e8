/*
 * Serializable holder for one refund's status code, title and content text.
 */
package com.calrevan.client.ui.diagnose.bean;

import java.io.Serializable;

public class RefundStatus implements Serializable{
	public int status;// 退款状态
	public String title;// 退款标题
	public String content;// 退款内容
}
