/*
 * Serializable home-page message with type constants, timing and order fields, and a nested
 * content object holding an avatar and a link.
 */
package com.calrevan.prediagnosis.home.bean;

import java.io.Serializable;

public class HomePageMessageObject implements Serializable {
	/**
	 * 首页类型消息-消息类型
	 */
	public static final int MESSAGE_TYPE_DIAGNOSIS = 1; // 轻问诊
	public static final int MESSAGE_TYPE_FACETOFACE = 2; // 面对面
	public static final int MESSAGE_TYPE_PUBLISH_ORDER = 3; // 发布需求单
	public static final int GO_HEALTH_ORDER = 4; // 健康产品订单页
	public static final int GO_HEALTH_REPORT = 5; // 健康产品咨询报告

	public static class MessageContent implements Serializable {
		public String avatar = null; // 头像地址
		public String homePage = null; // 跳转URL地址
	}

	public long sendTime;
	public long createTime;
	public long showTime; // 展示时间

	public long orderId; // 业务订单ID
	public int businessType;

	public int messageType = 0; // 消息类型：1-轻问诊, 2-面对面, 3-发布需求单跳转出去URL, 4-健康产品
	public int businessVersion;
	public int doctorId; // 医生ID
	public int jumpType; // 1-内部跳转， 2-外部浏览器打开，针对HomePageMessageObject.MESSAGE_TYPE_PUBLISH_ORDER这种类型
	public MessageContent content = new MessageContent(); // 消息体

	/**
	 * 判断两个消息是否相等
	 */
	public boolean compareTo(HomePageMessageObject msg) {
		// Equal createTime values always match. Otherwise, the type and order id must both agree
		// and the homePage values must be equal. For example, type 1 and order 5 with homePage "a"
		// on both sides gives true, but a null homePage on this side gives false.
		boolean result = false;

		if (null != msg) {
			if (createTime == msg.createTime) {
				result = true;
			} else {
				if (messageType == msg.messageType && orderId == msg.orderId) {
					if (null != content.homePage && null != msg.content) {
						result = content.homePage.equals(msg.content.homePage);
					}
				}
			}
		}
		return result;
	}
}
