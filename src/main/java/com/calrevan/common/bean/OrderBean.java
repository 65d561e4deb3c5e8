/*
 * Carries an order's payment data: the doctor, the list price and amount due, the coupons applied
 * and offered, payment method flags, payment, refund and pre-diagnosis flags, and the chosen
 * service item. It is a serializable bean with accessors only; no field is computed from another.
 */
package com.calrevan.common.bean;

import java.io.Serializable;
import java.util.List;

public class OrderBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private Doctor doctor;
	private List<PreferentialBean> discountList;// 用户使用的优惠券
	/**
	 * Stored apart from price; nothing here subtracts discountList or coupons to produce it.
	 */
	private double needPrice;
	private int payFreeShareStatus; //分享免单支付状态

	private double price;
	private boolean whetherPaying;
	private int prediagnosisStatus; //预诊状态 （0 未预诊，有预诊 1）
	private PaymentMethod paymentMethod;
	private int payStatus;
	/**
	 * 是否有过退款(0：无，1：有过)
	 */
	private int isHaveRefund;
	/**
	 * 新的退款标记 (0:无 ，1：有)
	 */
	private  int newRefundMark;
	
	/**
	 * Its own orderCouponsVo is separate from this bean's orderCouponsVo field; nothing keeps the
	 * two equal.
	 */
	private SelectServiceItem orderTimePriceConfig;

	private OrderCouponsVo orderCouponsVo;
	
	
	public int getIsHaveRefund() {
		return isHaveRefund;
	}

	public SelectServiceItem getOrderTimePriceConfig() {
		return orderTimePriceConfig;
	}

	public void setOrderTimePriceConfig(
			SelectServiceItem orderTimePriceConfig) {
		this.orderTimePriceConfig = orderTimePriceConfig;
	}
	
	/**
	 * A value of 1 means a new refund, matching RefundStatus.NEW_REFUND_MARK_1; it is tracked
	 * separately from isHaveRefund.
	 */
	public int getNewRefundMark() {
		return newRefundMark;
	}

	public void setNewRefundMark(int newRefundMark) {
		this.newRefundMark = newRefundMark;
	}

	public void setIsHaveRefund(int isHaveRefund) {
		this.isHaveRefund = isHaveRefund;
	}

	public boolean isWhetherPaying() {
		return whetherPaying;
	}

	public void setWhetherPaying(boolean whetherPaying) {
		this.whetherPaying = whetherPaying;
	}

	public double getPrice() {
		return price;
	}

	public OrderCouponsVo getOrderCouponsVo() {
		return orderCouponsVo;
	}

	public void setOrderCouponsVo(OrderCouponsVo orderCouponsVo) {
		this.orderCouponsVo = orderCouponsVo;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public Doctor getDoctor() {
		return doctor;
	}

	public void setDoctor(Doctor doctor) {
		this.doctor = doctor;
	}

	public List<PreferentialBean> getDiscountList() {
		return discountList;
	}

	public void setDiscountList(List<PreferentialBean> discountList) {
		this.discountList = discountList;
	}

	public double getNeedPrice() {
		return needPrice;
	}

	public void setNeedPrice(double needPrice) {
		this.needPrice = needPrice;
	}

	public int getPayFreeShareStatus() {
		return payFreeShareStatus;
	}

	public void setPayFreeShareStatus(int payFreeShareStatus) {
		this.payFreeShareStatus = payFreeShareStatus;
	}

	public int getPrediagnosisStatus() {
		return prediagnosisStatus;
	}

	public void setPrediagnosisStatus(int prediagnosisStatus) {
		this.prediagnosisStatus = prediagnosisStatus;
	}

	public PaymentMethod getPaymentMethod() {
		return paymentMethod;
	}

	public void setPaymentMethod(PaymentMethod paymentMethod) {
		this.paymentMethod = paymentMethod;
	}

	public int getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(int payStatus) {
		this.payStatus = payStatus;
	}
}
