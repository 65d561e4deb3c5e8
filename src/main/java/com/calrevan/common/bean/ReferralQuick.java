package com.calrevan.common.bean;

/**
 * 快速转诊医生消息
 * 
 */
public class ReferralQuick extends BaseReferralMessage {
	/**
	 * Public fields, any of which may be null.
	 */
	public String name; // 快速转诊科室
	public String avatar; // 图标url
	public String msg; // 消息体
}
