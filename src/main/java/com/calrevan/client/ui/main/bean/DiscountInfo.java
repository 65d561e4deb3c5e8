/*
 * Carries one discount code record: its add time, consume status, id, name and price, plus a
 * needed price and an order type. Every field has a plain setter and getter and no logic. Numbers
 * default to zero and the name to null until set.
 */
package com.calrevan.client.ui.main.bean;

import java.io.Serializable;

public class DiscountInfo implements Serializable {

	/**
	 * 加入时间
	 */
	private long addTime;

	/**
	 * 消费状态
	 */
	private int consumeStatus;

	/**
	 * 优惠码 ID
	 */
	private int discountId;

	/**
	 * 优惠码名称
	 */
	private String discountName;

	/**
	 * 优惠码价格
	 */
	private double discountPrice;

	/**
	 * This is kept separately from discountPrice; nothing in this class derives one from the
	 * other.
	 */
	private double needPrice;

	/**
	 * This is a plain int code. The class defines no allowed values for it, so a caller that never
	 * sets it reads 0.
	 */
	private int orderType;

	public void setAddTime(long addTime) {
		this.addTime = addTime;
	}

	public void setConsumeStatus(int consumeStatus) {
		this.consumeStatus = consumeStatus;
	}

	public void setDiscountId(int discountId) {
		this.discountId = discountId;
	}

	public void setDiscountName(String discountName) {
		this.discountName = discountName;
	}

	public void setDiscountPrice(double discountPrice) {
		this.discountPrice = discountPrice;
	}

	public void setNeedPrice(double needPrice) {
		this.needPrice = needPrice;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public long getAddTime() {
		return addTime;
	}

	public int getConsumeStatus() {
		return consumeStatus;
	}

	public int getDiscountId() {
		return discountId;
	}

	public String getDiscountName() {
		return discountName;
	}

	public double getDiscountPrice() {
		return discountPrice;
	}

	public double getNeedPrice() {
		return needPrice;
	}

	public int getOrderType() {
		return orderType;
	}

}
