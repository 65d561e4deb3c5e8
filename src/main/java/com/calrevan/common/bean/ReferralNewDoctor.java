package com.calrevan.common.bean;

/**
 * 转诊成功-新医生消息
 * 
 */
public class ReferralNewDoctor extends BasePointReferralMessage {
	public String status; // 转诊状态
	public String speciality; // 医生擅长
	/**
	 * Kept separately from oldOrderPrice, and neither is derived from the other here.
	 */
	public double price; // 订单的新单价
	public double oldOrderPrice; // 老订单的价格
	public int costType;  ///付费方式  0：老医生免费 ； 1：换新医生老订单免费
}
