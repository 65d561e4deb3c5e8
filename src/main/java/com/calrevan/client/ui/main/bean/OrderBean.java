/*
 * Holds an order's price and needed price, its doctor, its allowed payment methods, a discount
 * list, a share discount, and several payment, prediagnosis and refund status values. Every member
 * is a plain get/set pair, with no derived values or checks.
 */
package com.calrevan.client.ui.main.bean;

import com.calrevan.client.entity.Doctor;

import java.io.Serializable;
import java.util.List;

/**
 * 订单数据 包含Doctor 价格等信息
 * 
 */
public class OrderBean implements Serializable{

	/**
	 * A fixed serial version keeps stored instances readable while later field changes stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
    private double price;
    /**
     * This is kept apart from price; nothing here computes one from the other, so each must be set
     * on its own.
     */
    private double needPrice;
    /**
     * This Doctor comes from the client entity package. It differs from the common bean Doctor
     * that PubOrderData uses.
     */
    private Doctor doctor;
    private PaymentMethod paymentMethod;
    /**
     * The getter hands back this stored list itself, so edits made through it change the order.
     */
    private List<PreferentialBean> discountList;
    private int payStatus;
    /**
     * This is the only boolean status. The other status fields are int codes that read 0 until
     * set.
     */
    private boolean whetherPaying;
    private int prediagnosisStatus;
    /**
     * This is an int code, not a boolean, so callers compare against values rather than test it as
     * true or false.
     */
    private int isHaveRefund;
    private int newRefundMark;
    private ShareDiscountBean shareDiscount;
	/**
	 * This defaults to 0 when unset, like the other int status codes in this class.
	 */
	private int payFreeShareStatus;

	public int getIsHaveRefund() {
		return isHaveRefund;
	}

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

	public ShareDiscountBean getShareDiscount() {
		return shareDiscount;
	}

	public void setShareDiscount(ShareDiscountBean shareDiscount) {
		this.shareDiscount = shareDiscount;
	}
}
