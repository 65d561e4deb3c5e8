/*
 * Carries one money movement, such as a recharge, payment, refund or withdrawal, with its numbers,
 * end time, trade way and amount. The trade status and audit status constants share the codes 1 to
 * 3, and the trade way constants run from 1 to 11. Detail data hangs off the record: a list of
 * withdrawal details, one manual withdrawal detail, order detail text and picture, and a refund
 * record. Every method is a plain getter or setter with no checks.
 */
package com.calrevan.personal.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 返回 bean
 * 交易记录（如：充值，消费，提现）
 *
 */
public class RMBTradeRecord implements Serializable {
	private static final long serialVersionUID = 1L;
	
	//交易状态1开始2成功3失败
	public static final int STATUS_BEGIN = 1;
	public static final int STATUS_SUCCESS = 2;
	public static final int STATUS_FAILED = 3;

	//审核状态
	public static final int AUDIT_STATUS_ING = 1;//进行
	public static final int AUDIT_STATUS_PASS = 2;//通过
	public static final int AUDIT_STATUS_NOT_PASS = 3;//不通过
	

	/**
	 * Primitive fields default to 0 or 0.0 until set, so a 0 here can also mean never set.
	 */
	private long id;				//交易id
	private String tradeNumber;		//交易号
	private String orderNumber;		//订单号
	private long endTime;			//交易完成时间
	private int tradeWay;			//交易方式  
	private String tradeWayName;	//交易方式 名称
	private String recordName;		//交易名称，即：充值，订单支付，退款，提现 等 名称标志
	private String buyerEmail;		//购买者邮箱   业务操作人员
	private long businessId;        //业务的id
	private int businessType;       //业务类型
	private double actualAmount;	//实际交易金额
	private int auditStatus;        //审核状态

	/**
	 * Filled for withdrawal detail lookups; the setter stores the given list reference, so later
	 * changes to that list show through the getter.
	 */
	private List<UserWithdrawRecordDetail> userWithdrawRecordDetailList; //提现列表 详情查询
	// 人工提现记录详情
	private UserWithdrawRecordDetail renGongUserWithdrawRecordDetail;
	// 订单详情
	private String orderDetail;
	// 订单详情图片
	private String recordOrderDetailPic;

	//以下属于 退款申请 业务数据
	private RefundOrderRecord refundOrderRecord;    //退款 bean

	//交易方式，如下
	public static final int TRADE_WAY_RECHARGE_WX_SDK_PAY = 1;		//充值 微信SDK支付
	public static final int TRADE_WAY_RECHARGE_ALI_SDK_PAY = 2;		//充值 支付宝SDK支付
	public static final int TRADE_WAY_SHARE_FREE_PAY = 3;		//3 分享赠送
	/**
	 * Boxed Integer, unlike most neighbours; an expression such as getTradeWay() ==
	 * TRADE_WAY_RMB_WALLET unboxes it and compares 4 with the int.
	 */
	public static final Integer TRADE_WAY_RMB_WALLET = 4;		//4 EKU余额  钱包支付
	public static final int TRADE_WAY_PAY_FACE_ORDER_TO_ORDER = 5;	//5 当面对单，作为当面对账服务方支付 当面支付 订单
	public static final int TRADE_WAY_PAY_DISCOUNT_ORDER = 6;	    //6 折扣机支付（付款方 作为 当面对账服务方）
	public static final int TRADE_WAY_RECHARGE_ALI_WEB_PAY = 7;		//充值 支付宝Web支付
	public static final int TRADE_WAY_REFUND_NEW_BALANCE_SYSTEM = 8;	//退款至EKU新版本的余额中(系统执行)
	public static final int TRADE_WAY_REFUND_NEW_BALANCE_MANUALLY = 9;	//退款至EKU新版本的余额中(手工执行)
	/**
	 * Also a boxed Integer; passing it to setTradeWay unboxes it to 10.
	 */
	public static final Integer TRADE_WAY_TI_XIAN_ACCOUNT = 10;         //提现到常用提现账号

	/**
	 * Highest trade way code, so tradeWay spans 1 to 11 when set from these constants.
	 */
	public static final int TRADE_WAY_TI_XIAN_MANUALLY = 11;
	
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getBuyerEmail() {
		return buyerEmail;
	}
	public void setBuyerEmail(String buyerEmail) {
		this.buyerEmail = buyerEmail;
	}
	/**
	 * Completion time as a long; its unit is whatever the code that fills it uses.
	 */
	public long getEndTime() {
		return endTime;
	}
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	public String getTradeNumber() {
		return tradeNumber;
	}
	public void setTradeNumber(String tradeNumber) {
		this.tradeNumber = tradeNumber;
	}
	public int getBusinessType() {
		return businessType;
	}
	public void setBusinessType(int businessType) {
		this.businessType = businessType;
	}
	public double getActualAmount() {
		return actualAmount;
	}
	public void setActualAmount(double actualAmount) {
		this.actualAmount = actualAmount;
	}
	public String getRecordName() {
		return recordName;
	}
	public void setRecordName(String recordName) {
		this.recordName = recordName;
	}
	public int getTradeWay() {
		return tradeWay;
	}
	/**
	 * Accepts any int; a record built without calling it keeps 0, which no trade way constant
	 * uses.
	 */
	public void setTradeWay(int tradeWay) {
		this.tradeWay = tradeWay;
	}
	public String getTradeWayName() {
		return tradeWayName;
	}
	public void setTradeWayName(String tradeWayName) {
		this.tradeWayName = tradeWayName;
	}

	/**
	 * Returns null until a refund record is set.
	 */
	public RefundOrderRecord getRefundOrderRecord() {
		return refundOrderRecord;
	}

	public void setRefundOrderRecord(RefundOrderRecord refundOrderRecord) {
		this.refundOrderRecord = refundOrderRecord;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public long getBusinessId() {
		return businessId;
	}

	public void setBusinessId(long businessId) {
		this.businessId = businessId;
	}

	public List<UserWithdrawRecordDetail> getUserWithdrawRecordDetailList() {
		return userWithdrawRecordDetailList;
	}

	public void setUserWithdrawRecordDetailList(List<UserWithdrawRecordDetail> userWithdrawRecordDetailList) {
		this.userWithdrawRecordDetailList = userWithdrawRecordDetailList;
	}

	/**
	 * Single detail for a manual withdrawal, held apart from the withdrawal list; null until set.
	 */
	public UserWithdrawRecordDetail getRenGongUserWithdrawRecordDetail() {
		return renGongUserWithdrawRecordDetail;
	}

	public void setRenGongUserWithdrawRecordDetail(UserWithdrawRecordDetail renGongUserWithdrawRecordDetail) {
		this.renGongUserWithdrawRecordDetail = renGongUserWithdrawRecordDetail;
	}

	public String getOrderDetail() {
		return orderDetail;
	}

	public void setOrderDetail(String orderDetail) {
		this.orderDetail = orderDetail;
	}

	public String getRecordOrderDetailPic() {
		return recordOrderDetailPic;
	}

	public void setRecordOrderDetailPic(String recordOrderDetailPic) {
		this.recordOrderDetailPic = recordOrderDetailPic;
	}

}
