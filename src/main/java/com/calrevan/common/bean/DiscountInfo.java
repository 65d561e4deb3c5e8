/*
 * Carries one coupon as a plain serializable bean: an id and name, the time it was added, two
 * money amounts, a consumption status and the kind of order it applies to. Each value is read and
 * written through its own getter and setter, with no checks or derived values.
 */
package com.calrevan.common.bean;

import java.io.Serializable;

/**
 * 优惠券
 */
public class DiscountInfo implements Serializable{

	private int discountId;//优惠券ID
	private String discountName;//优惠券名称
	private long addTime;//添加时间
	private double discountPrice;//消费金额
	private double needPrice;//使用限制
	/**
	 * A plain int with no constants or range check, so any value passed to the setter is kept as
	 * given.
	 */
	private int consumeStatus;//使用状态 0：未使用，1：已使用，2：锁定，3：废弃
	private int orderType;//使用类型： 0：问诊券，1：方案券

	public void setAddTime(long addTime){
		this.addTime = addTime;
	}

	public void setConsumeStatus(int consumeStatus){
		this.consumeStatus = consumeStatus;
	}

	public void setDiscountId(int discountId){
		this.discountId = discountId;
	}

	public void setDiscountName(String discountName){
		this.discountName = discountName;
	}

	public void setDiscountPrice(double discountPrice){
		this.discountPrice = discountPrice;
	}

	public void setNeedPrice(double needPrice){
		this.needPrice = needPrice;
	}

	public void setOrderType(int orderType){
		this.orderType = orderType;
	}

	public long getAddTime(){
		return this.addTime;
	}

	public int getConsumeStatus(){
		return this.consumeStatus;
	}

	public int getDiscountId(){
		return this.discountId;
	}

	public String getDiscountName(){
		return this.discountName;
	}

	public double getDiscountPrice(){
		return this.discountPrice;
	}

	public double getNeedPrice(){
		return this.needPrice;
	}

	public int getOrderType(){
		return this.orderType;
	}
}
